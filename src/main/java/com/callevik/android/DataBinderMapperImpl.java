/*
 * Turns an inflated view into the typed binding object for its layout, and maps between layout
 * ids, root-view tag strings and binding variable names. Three tables work together and must stay
 * in step: INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout id to a small local constant, the switch
 * in getDataBinder maps that constant to a binding class after checking the view's tag, and
 * InnerLayoutIdLookup maps each tag string back to its R.layout id. A layout missing from the
 * first table gives null from getDataBinder, while a known layout whose view has no tag or the
 * wrong tag throws. Variable ids are named through a separate small table, and one further mapper
 * is offered as a dependency.
 */
package com.callevik.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.databinding.ActionBarDashboardBindingImpl;
import com.callevik.android.databinding.ActivityAssociatedUserAndGroupListBindingImpl;
import com.callevik.android.databinding.ActivityDashboardBindingImpl;
import com.callevik.android.databinding.ActivityFormBindingImpl;
import com.callevik.android.databinding.ActivityFormInsightListBindingImpl;
import com.callevik.android.databinding.ActivityFormQueryCardViewBindingImpl;
import com.callevik.android.databinding.ActivityFormSearchFilterBindingImpl;
import com.callevik.android.databinding.ActivityGroupMembersBindingImpl;
import com.callevik.android.databinding.ActivityJoinTagBindingImpl;
import com.callevik.android.databinding.ActivityNewChatBindingImpl;
import com.callevik.android.databinding.ActivityShareChartBindingImpl;
import com.callevik.android.databinding.ActivitySubmitFormBindingImpl;
import com.callevik.android.databinding.AggregateOptionDialogBindingImpl;
import com.callevik.android.databinding.ChatBubbleFormBindingImpl;
import com.callevik.android.databinding.CompanyEmployeeBindingImpl;
import com.callevik.android.databinding.CompanyHeaderLayoutBindingImpl;
import com.callevik.android.databinding.FooterLayoutBindingImpl;
import com.callevik.android.databinding.PlotGraphDialogBindingImpl;
import com.callevik.android.databinding.SearchDialogBindingImpl;
import com.callevik.android.databinding.SumbitformDashboardBindingImpl;
import com.callevik.android.databinding.TagLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means adding a constant, a line in the static block, a case in the single-view
 * getDataBinder and a tag entry in InnerLayoutIdLookup; leaving one out makes lookups for that
 * layout return null, 0 or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants run from 1 to 21 and never use 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder treats only values above 0 as a registered layout.
   */
  private static final int LAYOUT_ACTIONBARDASHBOARD = 1;

  private static final int LAYOUT_ACTIVITYASSOCIATEDUSERANDGROUPLIST = 2;

  private static final int LAYOUT_ACTIVITYDASHBOARD = 3;

  private static final int LAYOUT_ACTIVITYFORM = 4;

  private static final int LAYOUT_ACTIVITYFORMINSIGHTLIST = 5;

  private static final int LAYOUT_ACTIVITYFORMQUERYCARDVIEW = 6;

  private static final int LAYOUT_ACTIVITYFORMSEARCHFILTER = 7;

  private static final int LAYOUT_ACTIVITYGROUPMEMBERS = 8;

  private static final int LAYOUT_ACTIVITYJOINTAG = 9;

  private static final int LAYOUT_ACTIVITYNEWCHAT = 10;

  private static final int LAYOUT_ACTIVITYSHARECHART = 11;

  private static final int LAYOUT_ACTIVITYSUBMITFORM = 12;

  private static final int LAYOUT_AGGREGATEOPTIONDIALOG = 13;

  private static final int LAYOUT_CHATBUBBLEFORM = 14;

  private static final int LAYOUT_COMPANYEMPLOYEE = 15;

  private static final int LAYOUT_COMPANYHEADERLAYOUT = 16;

  private static final int LAYOUT_FOOTERLAYOUT = 17;

  private static final int LAYOUT_PLOTGRAPHDIALOG = 18;

  private static final int LAYOUT_SEARCHDIALOG = 19;

  private static final int LAYOUT_SUMBITFORMDASHBOARD = 20;

  private static final int LAYOUT_TAGLAYOUT = 21;

  /**
   * Keyed by R.layout id and holding the local constants above; the initial capacity of 21 equals
   * the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each layout resource is registered once, pairing its R.layout id with the constant whose
    // case builds its binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar_dashboard, LAYOUT_ACTIONBARDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_associated_user_and_group_list, LAYOUT_ACTIVITYASSOCIATEDUSERANDGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_form, LAYOUT_ACTIVITYFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_form_insight_list, LAYOUT_ACTIVITYFORMINSIGHTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_form_query_card_view, LAYOUT_ACTIVITYFORMQUERYCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_form_search_filter, LAYOUT_ACTIVITYFORMSEARCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_members, LAYOUT_ACTIVITYGROUPMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_tag, LAYOUT_ACTIVITYJOINTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_chat, LAYOUT_ACTIVITYNEWCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_chart, LAYOUT_ACTIVITYSHARECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_submit_form, LAYOUT_ACTIVITYSUBMITFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregate_option_dialog, LAYOUT_AGGREGATEOPTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_bubble_form, LAYOUT_CHATBUBBLEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_employee, LAYOUT_COMPANYEMPLOYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_header_layout, LAYOUT_COMPANYHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_layout, LAYOUT_FOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plot_graph_dialog, LAYOUT_PLOTGRAPHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_dialog, LAYOUT_SEARCHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sumbitform_dashboard, LAYOUT_SUMBITFORMDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_layout, LAYOUT_TAGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not put in the static block reads back as 0, which skips the whole block and reaches
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered, so views of unregistered
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be matched to a binding, so this
      // fails with a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the exact string "layout/<name>_0" for
      // its layout, build that binding, or throw. The strings must equal the keys in
      // InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARDASHBOARD: {
          // equals is called on the string literal, so a tag of any object type is compared
          // without a cast; a tag that is not that exact String simply fails the match.
          if ("layout/action_bar_dashboard_0".equals(tag)) {
            return new ActionBarDashboardBindingImpl(component, view);
          }
          // The received tag is put in the message, which shows whether the view came from a
          // different layout than the id passed in.
          throw new IllegalArgumentException("The tag for action_bar_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSOCIATEDUSERANDGROUPLIST: {
          if ("layout/activity_associated_user_and_group_list_0".equals(tag)) {
            return new ActivityAssociatedUserAndGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_associated_user_and_group_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORM: {
          if ("layout/activity_form_0".equals(tag)) {
            return new ActivityFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORMINSIGHTLIST: {
          if ("layout/activity_form_insight_list_0".equals(tag)) {
            return new ActivityFormInsightListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_form_insight_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORMQUERYCARDVIEW: {
          if ("layout/activity_form_query_card_view_0".equals(tag)) {
            return new ActivityFormQueryCardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_form_query_card_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORMSEARCHFILTER: {
          if ("layout/activity_form_search_filter_0".equals(tag)) {
            return new ActivityFormSearchFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_form_search_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBERS: {
          if ("layout/activity_group_members_0".equals(tag)) {
            return new ActivityGroupMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOINTAG: {
          if ("layout/activity_join_tag_0".equals(tag)) {
            return new ActivityJoinTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_join_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCHAT: {
          if ("layout/activity_new_chat_0".equals(tag)) {
            return new ActivityNewChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECHART: {
          if ("layout/activity_share_chart_0".equals(tag)) {
            return new ActivityShareChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBMITFORM: {
          if ("layout/activity_submit_form_0".equals(tag)) {
            return new ActivitySubmitFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_form is invalid. Received: " + tag);
        }
        case  LAYOUT_AGGREGATEOPTIONDIALOG: {
          if ("layout/aggregate_option_dialog_0".equals(tag)) {
            return new AggregateOptionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aggregate_option_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATBUBBLEFORM: {
          if ("layout/chat_bubble_form_0".equals(tag)) {
            return new ChatBubbleFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_bubble_form is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPANYEMPLOYEE: {
          if ("layout/company_employee_0".equals(tag)) {
            return new CompanyEmployeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for company_employee is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPANYHEADERLAYOUT: {
          if ("layout/company_header_layout_0".equals(tag)) {
            return new CompanyHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for company_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERLAYOUT: {
          if ("layout/footer_layout_0".equals(tag)) {
            return new FooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLOTGRAPHDIALOG: {
          if ("layout/plot_graph_dialog_0".equals(tag)) {
            return new PlotGraphDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plot_graph_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHDIALOG: {
          if ("layout/search_dialog_0".equals(tag)) {
            return new SearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMBITFORMDASHBOARD: {
          if ("layout/sumbitform_dashboard_0".equals(tag)) {
            return new SumbitformDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sumbitform_dashboard is invalid. Received: " + tag);
        }
        // The last case; a new layout added after it needs its own constant and case in the same
        // form.
        case  LAYOUT_TAGLAYOUT: {
          if ("layout/tag_layout_0".equals(tag)) {
            return new TagLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unregistered layout ids; a registered id always either returns a binding or
    // throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on null or an empty array keeps views[0] below from being read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the registration test is shared with the single-view overload; a missing id again gives
    // 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch holds no cases, so once the tag check passes, control falls through to return
      // null for every layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw a
    // NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested static class, so this table is filled only when the class is first used,
   * which is on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "groupInfo");
      sKeys.put(2, "employee");
    }
  }

  /**
   * Keys must match, character for character, the tag strings that getDataBinder compares against,
   * or getLayoutId and getDataBinder will disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // The fully qualified R here names the same resource class as the plain R used in the static
      // block of the outer class.
      sKeys.put("layout/action_bar_dashboard_0", com.callevik.android.R.layout.action_bar_dashboard);
      sKeys.put("layout/activity_associated_user_and_group_list_0", com.callevik.android.R.layout.activity_associated_user_and_group_list);
      sKeys.put("layout/activity_dashboard_0", com.callevik.android.R.layout.activity_dashboard);
      sKeys.put("layout/activity_form_0", com.callevik.android.R.layout.activity_form);
      sKeys.put("layout/activity_form_insight_list_0", com.callevik.android.R.layout.activity_form_insight_list);
      sKeys.put("layout/activity_form_query_card_view_0", com.callevik.android.R.layout.activity_form_query_card_view);
      sKeys.put("layout/activity_form_search_filter_0", com.callevik.android.R.layout.activity_form_search_filter);
      sKeys.put("layout/activity_group_members_0", com.callevik.android.R.layout.activity_group_members);
      sKeys.put("layout/activity_join_tag_0", com.callevik.android.R.layout.activity_join_tag);
      sKeys.put("layout/activity_new_chat_0", com.callevik.android.R.layout.activity_new_chat);
      sKeys.put("layout/activity_share_chart_0", com.callevik.android.R.layout.activity_share_chart);
      sKeys.put("layout/activity_submit_form_0", com.callevik.android.R.layout.activity_submit_form);
      sKeys.put("layout/aggregate_option_dialog_0", com.callevik.android.R.layout.aggregate_option_dialog);
      sKeys.put("layout/chat_bubble_form_0", com.callevik.android.R.layout.chat_bubble_form);
      sKeys.put("layout/company_employee_0", com.callevik.android.R.layout.company_employee);
      sKeys.put("layout/company_header_layout_0", com.callevik.android.R.layout.company_header_layout);
      sKeys.put("layout/footer_layout_0", com.callevik.android.R.layout.footer_layout);
      sKeys.put("layout/plot_graph_dialog_0", com.callevik.android.R.layout.plot_graph_dialog);
      sKeys.put("layout/search_dialog_0", com.callevik.android.R.layout.search_dialog);
      sKeys.put("layout/sumbitform_dashboard_0", com.callevik.android.R.layout.sumbitform_dashboard);
      sKeys.put("layout/tag_layout_0", com.callevik.android.R.layout.tag_layout);
    }
  }
}
