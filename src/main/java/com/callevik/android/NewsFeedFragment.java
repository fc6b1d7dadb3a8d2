/*
 * Shows a news list from the newsapi.org everything endpoint, queried with a user-editable set of
 * tags that are drawn as tokens in a horizontal strip. onCreateView seeds the tag list with one
 * tag, wires the add-tag button to an input dialog, sets up the RecyclerView and its adapter, and
 * calls processTagArray. processTagArray redraws the token strip, rebuilds urlString from every
 * tag and calls reloadNewsListing. reloadNewsListing fetches through Retrofit and refills
 * newsFeedModels only when the response is successful. A shimmer placeholder is shown while each
 * request is in flight and hidden when the request ends, whether it succeeded or failed.
 */
package com.callevik.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.Fragments.InputDialogFragment;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.adapters.AdapterNewsFeed;
import com.callevik.android.filters.TokenLayout;
import com.callevik.android.models.NewsFeedModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFeedFragment extends Fragment {

    RecyclerView newsFeedLayout;
    /**
     * Public and refilled in place by reloadNewsListing, so the same list object survives every
     * reload; notifyDataSetChanged follows each refill.
     */
    public ArrayList<NewsFeedModel> newsFeedModels;
    AdapterNewsFeed adapterNewsFeed;

    /**
     * Rebuilt by processTagArray before each fetch and read by reloadNewsListing.
     */
    String urlString;

    /**
     * Holds the tags in the order they are shown and queried. add does no check, so a tag entered
     * twice appears twice.
     */
    ArrayList<String> tagsArray;
    HorizontalScrollView horizontalScrollViewForNewsFeed;
    LinearLayout layoutForNewsFeed;
    String tagsString;
    Button addTagButton;
    public ShimmerFrameLayout shimmerFrameLayout;

    public NewsFeedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.news_feed_layout, container, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        tagsArray = new ArrayList<>();
        tagsArray.add("examplecorp");

        shimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);
        horizontalScrollViewForNewsFeed = rootView.findViewById(R.id.horizonatalScollViewForNewsFeedTags);
        layoutForNewsFeed = rootView.findViewById(R.id.layoutForNewsFeedTags);
        addTagButton = rootView.findViewById(R.id.addNewsTagButton);
        addTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                    @Override
                    public void enteredText(String text) {
                        // processTagArray redraws every token and starts a fresh fetch for the
                        // whole tag set, not just for the new tag.
                        tagsArray.add(text);
                        processTagArray();
                    }
                }, "Ok", "Enter tag for news feed");
            }
        });

        shimmerFrameLayout.setVisibility(View.VISIBLE);

        newsFeedLayout = rootView.findViewById(R.id.newsFeedRecyclerView);
        newsFeedLayout.setHasFixedSize(true);
        newsFeedLayout.setLayoutManager(linearLayoutManager);

        newsFeedLayout.setItemAnimator(new DefaultItemAnimator());

        newsFeedModels = new ArrayList<>();
        // The adapter is given the fragment itself, not the list.
        adapterNewsFeed = new AdapterNewsFeed(getContext(), this);
        newsFeedLayout.setAdapter(adapterNewsFeed);
        // The first fetch happens here, with only the seeded tag.
        processTagArray();
        return rootView;
    }

    public void processTagArray() {
        // Clearing first keeps the strip in step with tagsArray; without it, each call would
        // append another full copy of the tokens.
        layoutForNewsFeed.removeAllViews();
        for (String row : tagsArray) {
            // Inflated without a parent, so the layout attributes on the token's root are ignored
            // when it is added.
            TokenLayout tokenLayout = (TokenLayout) getLayoutInflater().inflate(R.layout.news_token, null);
            TextView name = tokenLayout.findViewById(R.id.name);
            name.setText(row);
            name.setTextColor(getContext().getResources().getColor(R.color.white));
            layoutForNewsFeed.addView(tokenLayout);
        }
        // Tags are joined with commas and then encoded with the comma kept literal. For example,
        // tags "a" and "b c" give q=a,b%20c.
        tagsString = TextUtils.join(",", tagsArray.toArray(new String[tagsArray.size()]));
        urlString = "https://newsapi.org/v2/everything?q=" + Uri.encode(tagsString, ",") + "&sortBy=publishedAt&apiKey=YOUR_NEWSAPI_KEY";
        reloadNewsListing();
    }

    private void reloadNewsListing() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        // Each call starts a new request and does not cancel earlier ones, so when two requests
        // overlap, the one that answers last sets the list.
        RetrofitFactory.getInstance().create(NetworkCall.class).makeNetworkCall(urlString).enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                // An unsuccessful HTTP status leaves the old list as it was, but the shimmer below
                // is still hidden.
                if (response.isSuccessful()) {
                    HashMap responseJsonModel = response.body();
                    newsFeedModels.clear();

                    ObjectMapper oMapper = ApplicationFile.getInstance().getObjectMapper();
                    // The "articles" entry of the JSON map is converted into NewsFeedModel objects
                    // using a List collection type built from the shared ObjectMapper.
                    java.util.List<NewsFeedModel> newsFeedModelStructure = (ArrayList<NewsFeedModel>) oMapper.convertValue(responseJsonModel.get("articles"), ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(List.class, NewsFeedModel.class));
                    newsFeedModels.addAll(newsFeedModelStructure);
                    adapterNewsFeed.notifyDataSetChanged();
                }
                shimmerFrameLayout.stopShimmerAnimation();
                shimmerFrameLayout.setVisibility(View.GONE);
            }

            // On a network or conversion failure the list is left unchanged and only the
            // placeholder is hidden.
            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                shimmerFrameLayout.stopShimmerAnimation();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The body is empty, so the uri is ignored.
     */
    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
