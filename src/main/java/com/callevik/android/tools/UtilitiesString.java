/*
 * Static helpers that turn chat messages, form answers and notification templates into short
 * display strings, plus small text, clipboard, email, HTML, colour and image-loading helpers for
 * views. Both cellContentInfo overloads build a one-line preview for each message type. The FORM
 * branch passes the message text to the string overload of getReadableFirstFieldValue, which reads
 * it with Jackson into a ModelFormAnswerSummary and renders its first field value by type, loading
 * the value from the database when it is missing. Many helpers reach the ApplicationFile singleton
 * for its ObjectMapper, preferences and resources, so they assume it is already set up.
 * loadImageUsingGlide shows a coloured initial from getColorCodeForString and getPreviewText until
 * the image arrives.
 */
package com.callevik.android.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.GroupMembersIdentifierPojo;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.NotificationChatTemplate;
import com.callevik.android.models.NotificationToken;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.widgets.GlideApp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class UtilitiesString {

    public static String reformatPhoneForWeb(String originalPhone) {
        // The class strips hyphens, dots, carets, colons, spaces, commas and ASCII letters but
        // keeps digits, plus signs and parentheses, so "+1 (555) 123-4567" becomes
        // "+1(555)1234567". A null input throws NullPointerException.
        String finalPhone = originalPhone.replaceAll("[-.^: ,A-Za-z]", "");
        return finalPhone;
    }

    /**
     * This method handles null as well as empty strings
     * @param value
     * @return
     */
    public static boolean isNullOrEmpty(String value) {
        // A string of only spaces is not empty here and returns false.
        return value == null || value.isEmpty();
    }

    /**
     * Builds the chat-list preview for a group message as "sender : content". The sender is the
     * name ChatUtilities resolves, else senderName, else the unknown string resource. The content
     * depends on getType(), which must be non-null, and groupModel is read only for NOTIFICATION
     * messages.
     */
    public static String cellContentInfo(ModelChat chatModel, ModelGroup groupModel, String senderName) {

        String comment = "";
        String userName = ChatUtilities.getUserName(chatModel.getFromUserId(), chatModel.getSenderPhone(), chatModel.getSenderName());
        comment += (It.isNotEmpty(userName)) ?
                userName :
                ((senderName == null || senderName.isEmpty()) ? ApplicationFile.getInstance().getString(R.string.unknown) : senderName);
        comment += " : ";

        // The task name comes from the first source that has one: the chat's form name, the
        // attached form's name, then the "name" key of the text parsed as a JSON map. The text is
        // then also rendered through the string overload of getReadableFirstFieldValue, giving
        // "sender : task : first value".
        if (chatModel.getType().equals("FORM")){
            String taskName = "";
            if (chatModel.getFormName() !=  null && !chatModel.getFormName().isEmpty()){
                taskName = chatModel.getFormName();

            } else if (chatModel.modelForm != null && chatModel.modelForm.getName() != null && !chatModel.modelForm.getName().isEmpty()){
                taskName = chatModel.modelForm.getName();

            } else if (chatModel.getText() != null) {
                HashMap<String, String> textHashMap = null;
                try {
                    textHashMap = ApplicationFile.getInstance().getObjectMapper().
                            readValue(chatModel.getText(), HashMap.class);
                    taskName = textHashMap.get("name");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // This branch runs only when no form name exists and the text is null, so the chat
                // is just logged and taskName stays empty.
                try {
                    Log.d("Cell Content Info", "There is no field in model chat to generate the comment for Form type :" +
                            ApplicationFile.getInstance().getObjectMapper().writeValueAsString(chatModel));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
            comment += taskName;
            comment += " : ";
            comment += chatModel.getText() != null ? getReadableFirstFieldValue(chatModel.getText()) : "";

        } else if (chatModel.getType().equals("IMAGE")) {
            // Character.toChars turns a code point above 0xFFFF into a two-char surrogate pair, so
            // a String is built rather than casting to a single char.
            comment += new String(Character.toChars(0x1F4F7)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.image);
        } else if (chatModel.getType().equals("AUDIO")) {
            comment += new String(Character.toChars(0x266B)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.audio);
        } else if (chatModel.getType().equals("VIDEO")) {
            comment += new String(Character.toChars(0x1F3AC)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.video);
        } else if (chatModel.getType().equals("FILE")) {
            comment += new String(Character.toChars(0x1F4C4)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.file);
        } else if (chatModel.getType().equals("POLL")) {
            String pollTextMessage = ApplicationFile.getInstance().getApplicationContext().getString(R.string.Poll);
            // A poll that is flagged as stopped uses its own string resource instead of the
            // generic poll label.
            if (It.isNotNull(chatModel.getPoll()) && It.isTrue(chatModel.getPoll().isStopPoll())){
                pollTextMessage = ApplicationFile.getInstance().getApplicationContext().getString(R.string.poll_stopped);
            }
            comment += pollTextMessage;
        } else if (chatModel.getType().equals("PAYMENT")) {
            String info = "";
            try {
                // Currency and amount are joined with no separator, so
                // {"currency":"USD","amount":"12"} gives "Payment : USD12". Any failure, including
                // text that is not JSON or lacks a key, is printed and keeps whatever was appended
                // before it.
                JSONObject jsonText = new JSONObject(chatModel.getText());
                info += jsonText.getString("currency");
                info += jsonText.getString("amount");
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            comment += "Payment : " + info;
        } else if (chatModel.getType().equals("BROADCAST")) {
            comment += "Broadcast : " + chatModel.getText();
        } else if (chatModel.getType().equals("NOTIFICATION")) {
            // This is plain assignment, not +=, so notification, location and contact previews
            // drop the "sender : " prefix built above.
            comment = getReadableNotificationInfoForGroup(ApplicationFile.getInstance().getPreferences(), groupModel.getGroupId(), chatModel.getText());
        } else if (chatModel.getType().equals("LOCATION")) {
            comment = new String(Character.toChars(0x1F4CD)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.location);
        } else if (chatModel.getType().equals("CONTACT")) {
            comment = new String(Character.toChars(0x1F464)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.contact);
        } else {
            comment += chatModel.getText();
        }
        return comment;
    }

    /**
     * Builds the same per-type previews for a one-to-one chat, without a sender prefix, and never
     * reads modelContact. POLL ignores whether the poll is stopped. FORM, BROADCAST and
     * NOTIFICATION fall to the default branch, which returns the raw text.
     */
    public static String cellContentInfo(ModelChat chatModel, ModelContact modelContact) {
        String comment = "";
        if (chatModel.getType().equals("IMAGE")) {
            comment = new String(Character.toChars(0x1F4F7)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.image);
        } else if (chatModel.getType().equals("AUDIO")) {
            comment = new String(Character.toChars(0x266B)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.audio);
        } else if (chatModel.getType().equals("VIDEO")) {
            comment = new String(Character.toChars(0x1F3AC)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.video);
        } else if (chatModel.getType().equals("FILE")) {
            comment = new String(Character.toChars(0x1F4C4)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.file);
        } else if (chatModel.getType().equals("POLL")) {
            comment = ApplicationFile.getInstance().getApplicationContext().getString(R.string.Poll);
        } else if (chatModel.getType().equals("PAYMENT")) {
            String info = "";
            try {
                JSONObject jsonText = new JSONObject(chatModel.getText());
                info += jsonText.getString("currency");
                info += jsonText.getString("amount");
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            comment = "Payment : " + info;
        } else if (chatModel.getType().equals("LOCATION")) {
            comment = new String(Character.toChars(0x1F4CD)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.location);
        } else if (chatModel.getType().equals("CONTACT")) {
            comment = new String(Character.toChars(0x1F464)) + " " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.contact);
        } else {
            comment = chatModel.getText();
        }
        return comment;
    }

    /**
     * Renders one form answer value as a short string chosen by fieldType, and never reads
     * fieldKey. A null value gives "". A null or unrecognised type falls through to removeBrackets
     * on toString(), so the list [a, b] becomes "a, b".
     */
    public static String getReadableFirstFieldValue(String fieldType, String fieldKey, Object fieldValue) {
        ObjectMapper mapper = ApplicationFile.getInstance().getObjectMapper();
        String resultFirstField = "";
        if (fieldValue == null) {
            resultFirstField = "";
            return resultFirstField;
        }
        if (fieldType != null) {
            if (fieldType.equals("group_member") && fieldValue != null) {
                if (fieldValue instanceof ArrayList) {
                    StringBuilder rows = new StringBuilder();
                    // convertValue yields a plain ArrayList, so two members named A and B build
                    // "A, B, " before the trim below. The size check guarantees at least two
                    // characters to cut.
                    ArrayList membersList = ApplicationFile.getInstance().getObjectMapper().convertValue(fieldValue, ArrayList.class);
                    if (membersList != null && membersList.size() > 0) {
                        for (int i = 0; i < membersList.size(); i++) {
                            if (membersList.get(i) instanceof GroupMembersIdentifierPojo) {
                                rows.append(((GroupMembersIdentifierPojo) membersList.get(i)).getName());
                            } else if (membersList.get(i) instanceof HashMap) {
                                // An item that is neither the POJO nor a map appends nothing but
                                // still gets a separator.
                                rows.append(((HashMap) membersList.get(i)).get("name"));
                            }
                            rows.append(", ");
                        }
                        // drop the trailing separator
                        resultFirstField = rows.substring(0, rows.length() - 2);
                        return resultFirstField;
                    }
                } else if (fieldValue instanceof String) {
                    LinkedHashMap mapObj = null;
                    try {
                        mapObj = ApplicationFile.getInstance().getObjectMapper().
                                readValue((String) fieldValue, LinkedHashMap.class);
                        // A JSON string such as {"name":"N","phone":"1"} yields "N : 1", and a
                        // missing key prints as "null".
                        resultFirstField = mapObj.get("name") + " : " + mapObj.get("phone");
                        return resultFirstField;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This is reached for a map value, and also when the list is empty or the string
                // could not be parsed. Only a map is read here; anything else falls through to the
                // plain text at the end.
                if (fieldValue instanceof LinkedHashMap) {
                    final LinkedHashMap<String, Object> t = new LinkedHashMap<>((LinkedHashMap) fieldValue);
                    resultFirstField = t.get("name") + " : " + t.get("phone");
                    return resultFirstField;
                }
            } else if (fieldType.equals("string_list") || fieldType.equals("large_itemqty")) {
                resultFirstField = removeBrackets(fieldValue != null ? fieldValue.toString() : "");
                return resultFirstField;
            } else if (fieldType.equals("image")) {
                resultFirstField = new String(Character.toChars(0x1F4F7)) + " Image";
                return resultFirstField;
            } else if (fieldType.equals("location")) {
                resultFirstField = new String(Character.toChars(0x1F4CD)) + " Location";
                return resultFirstField;
            } else if (fieldType.equals("item_quantity")) {
                // The value must be a LinkedHashMap, because this copy sits outside the try and
                // any other type throws ClassCastException out of the method.
                LinkedHashMap<String, Object> t = new LinkedHashMap<>((LinkedHashMap) fieldValue);
                try {
                    for (String key : t.keySet()) {
                        HashMap<String, Object> d = (HashMap<String, Object>) t.get(key);
                        // Each entry must be a map with title and quantity, and every line ends in
                        // a newline, so {"a":{"title":"Pen","quantity":2}} gives "Pen : 2\n".
                        resultFirstField += (String) d.get("title") + " : " + d.get("quantity") + "\n";
                    }
                    return resultFirstField;
                } catch (Exception e) {
                    //if indexing fails
                    resultFirstField = fieldValue.toString();
                    return resultFirstField;
                }
            } else if (fieldType.equals("debit")) {
                LinkedHashMap<String, Object> h = new LinkedHashMap<>((LinkedHashMap) fieldValue);
                // A space separates the two parts, so currency USD and amount 12 give "USD 12",
                // unlike the joined form in the payment preview.
                resultFirstField = h.get("currency") + " " + h.get("amount");
                return resultFirstField;
            } else if (fieldType.equals("multimedia")) {
                MediaAnswer mediaAnswer = mapper.convertValue(fieldValue, MediaAnswer.class);
                if (mediaAnswer != null) {
                    String contentType = "";
                    // The local URI wins over the remote URL. With neither, contentType stays
                    // empty and the result is the file label.
                    if (mediaAnswer.getLocalUri() != null) {
                        contentType = UtilitiesFile.getContentType(mediaAnswer.getLocalUri());
                    } else if (mediaAnswer.getUrl() != null) {
                        contentType = UtilitiesFile.getContentType(mediaAnswer.getUrl());
                    }
                    // Labels are matched by substring, in the order video, audio, image, so
                    // "video/mp4" gives the video label.
                    if (contentType.contains("video")) {
                        resultFirstField = new String(Character.toChars(0x1F3AC)) + " Video";
                    } else if (contentType.contains("audio")) {
                        resultFirstField = new String(Character.toChars(0x266B)) + " Audio";
                    } else if (contentType.contains("image")) {
                        resultFirstField = new String(Character.toChars(0x1F4F7)) + " Image";
                    } else {
                        resultFirstField = new String(Character.toChars(0x1F4C4)) + " File"; // file
                    }
                }
                return resultFirstField;
            }
        }
        if (fieldValue == null) {
            resultFirstField = "";
        } else {
            // if not any of the above options.
            resultFirstField = removeBrackets(fieldValue.toString());
        }
        return resultFirstField;
    }

    /**
     * Renders a form answer summary the same way as the three-argument overload, and also handles
     * a timestamp type. Any exception inside the try is printed and turns into "".
     */
    public static String getReadableFirstFieldValue(ModelFormAnswerSummary modelFormAnswerSummary) {
        ObjectMapper mapper = ApplicationFile.getInstance().getObjectMapper();
        String resultFirstField = "";
        try {
            // When the summary has no value, it is read from the stored answer by the summary's
            // first field key and written back. This changes the caller's object, so later calls
            // skip the query.
            if (modelFormAnswerSummary.getFirstFieldValue() == null) {
                ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId());
                if (modelFormAnswerSummary.getFirstField() != null && modelFormAnswer != null) {
                    modelFormAnswerSummary.setFirstFieldValue(modelFormAnswer.getAnswerByKey(modelFormAnswerSummary.getFirstField()));
                }
            }
            if (modelFormAnswerSummary.getFirstFieldType() != null) {
                if (modelFormAnswerSummary.getFirstFieldType().equals("group_member") && modelFormAnswerSummary.getFirstFieldValue() != null) {
                    if (modelFormAnswerSummary.getFirstFieldValue() instanceof ArrayList) {
                        StringBuilder rows = new StringBuilder();
                        ArrayList membersList = ApplicationFile.getInstance().getObjectMapper().
                                convertValue(modelFormAnswerSummary.getFirstFieldValue(), ArrayList.class);
                        if (membersList != null && membersList.size() > 0) {
                            for (int i = 0; i < membersList.size(); i++) {
                                Object object = membersList.get(i);
                                if (object instanceof GroupMembersIdentifierPojo) {
                                    rows.append(((GroupMembersIdentifierPojo) object).getName());
                                } else if (object instanceof HashMap) {
                                    rows.append(((HashMap) object).get("name"));
                                }
                                rows.append(", ");
                            }
                            // drop the trailing separator
                            resultFirstField = rows.substring(0, rows.length() - 2);
                            return resultFirstField;
                        }
                    } else if (modelFormAnswerSummary.getFirstFieldValue() instanceof String) {
                        LinkedHashMap mapObj = null;
                        try {
                            mapObj = ApplicationFile.getInstance().getObjectMapper().
                                    readValue((String) modelFormAnswerSummary.getFirstFieldValue(), LinkedHashMap.class);
                            resultFirstField = mapObj.get("name") + " : " + mapObj.get("phone");
                            return resultFirstField;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the three-argument overload, this copy runs for every group_member
                    // value not returned above. An empty list or an unparsable string fails the
                    // cast, and the outer catch returns "".
                    final LinkedHashMap<String, Object> t = new LinkedHashMap<>((LinkedHashMap) modelFormAnswerSummary.getFirstFieldValue());
                    resultFirstField = t.get("name") + " : " + t.get("phone");
                    return resultFirstField;
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("string_list") || modelFormAnswerSummary.getFirstFieldType().equals("large_itemqty")) {
                    resultFirstField = removeBrackets(modelFormAnswerSummary.getFirstFieldValue() != null ? modelFormAnswerSummary.getFirstFieldValue().toString() : "");
                    return resultFirstField;
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("image")) {
                    resultFirstField = new String(Character.toChars(0x1F4F7)) + " Image";
                    return resultFirstField;
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("timestamp")) {
                    String stringDate = "";
                    try {
                        long timestamp = 0;
                        // Only Long or Double values are accepted. Any other type or null fails
                        // here, the catch leaves stringDate empty and the result is " TimeStamp".
                        if (modelFormAnswerSummary.getFirstFieldValue() instanceof Long) {
                            timestamp = (long) modelFormAnswerSummary.getFirstFieldValue();
                        } else {
                            timestamp = ((Double) modelFormAnswerSummary.getFirstFieldValue()).longValue();
                        }

                        // The pattern gives day, abbreviated month and four-digit year, with the
                        // value passed to DateUtil as a long.
                        stringDate = DateUtil.getFormattedString("dd MMM yyyy", timestamp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    resultFirstField = stringDate + " TimeStamp";
                    return resultFirstField;
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("location")) {
                    resultFirstField = new String(Character.toChars(0x1F4CD)) + " Location";
                    return resultFirstField;
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("item_quantity")) {
                    LinkedHashMap<String, Object> t = new LinkedHashMap<>((LinkedHashMap) modelFormAnswerSummary.getFirstFieldValue());
                    try {
                        for (String key : t.keySet()) {
                            HashMap<String, Object> d = (HashMap<String, Object>) t.get(key);
                            resultFirstField += (String) d.get("title") + " : " + d.get("quantity") + "\n";
                        }
                        return resultFirstField;
                    } catch (Exception e) {
                        //if indexing fails
                        resultFirstField = t.toString();
                        return resultFirstField;
                    }
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("debit")) {
                    LinkedHashMap<String, Object> h = new LinkedHashMap<>(
                            (LinkedHashMap) modelFormAnswerSummary.getFirstFieldValue());
                    resultFirstField = h.get("currency") + " " + h.get("amount");
                    return resultFirstField;
                } else if (modelFormAnswerSummary.getFirstFieldType().equals("multimedia")) {
                    MediaAnswer mediaAnswer = mapper.convertValue(modelFormAnswerSummary.getFirstFieldValue(), MediaAnswer.class);
                    if (mediaAnswer != null) {
                        String contentType = "";
                        if (mediaAnswer.getLocalUri() != null) {
                            contentType = UtilitiesFile.getContentType(mediaAnswer.getLocalUri());
                        } else if (mediaAnswer.getUrl() != null) {
                            contentType = UtilitiesFile.getContentType(mediaAnswer.getUrl());
                        }
                        if (contentType.contains("video")) {
                            resultFirstField = new String(Character.toChars(0x1F3AC)) + " Video";
                        } else if (contentType.contains("audio")) {
                            resultFirstField = new String(Character.toChars(0x266B)) + " Audio";
                        } else if (contentType.contains("image")) {
                            resultFirstField = new String(Character.toChars(0x1F4F7)) + " Image";
                        } else {
                            resultFirstField = new String(Character.toChars(0x1F4C4)) + " File"; // file
                        }
                    }
                    return resultFirstField;
                }
            }
            if (modelFormAnswerSummary.getFirstFieldValue() == null) {
                resultFirstField = "";
            } else {
                // if not any of the above options.
                resultFirstField = removeBrackets(modelFormAnswerSummary.getFirstFieldValue().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return resultFirstField;
    }

    /**
     * Function receives a string that can be mapped to an instance of the Model class
     *
     * @param fieldValue
     * @return
     */
    public static String getReadableFirstFieldValue(String fieldValue) {
        // Parses the whole message text as a ModelFormAnswerSummary. If Jackson cannot read it,
        // the original text is returned unchanged, so a preview still shows something.
        try {
            ModelFormAnswerSummary modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(fieldValue, ModelFormAnswerSummary.class);
            return getReadableFirstFieldValue(modelFormAnswerSummary);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fieldValue;
    }

    /**
     * Removes every brace, square bracket and double quote anywhere in the string, not only at the
     * ends, so ["x","y"] becomes x,y and {"k":"v"} becomes k:v. A null input throws
     * NullPointerException.
     */
    public static String removeBrackets(String jsonValue) {
        jsonValue = jsonValue.replace("{", "");
        jsonValue = jsonValue.replace("}", "");
        jsonValue = jsonValue.replace("]", "");
        jsonValue = jsonValue.replace("[", "");
        jsonValue = jsonValue.replace("\"", "");
        return jsonValue;
    }

    public static String getExtension(String originalString) {
        // The result keeps the dot, so "photo.v2.jpg" gives ".jpg". The name must contain a dot,
        // because lastIndexOf returns -1 otherwise and substring(-1) throws.
        int indexExtensionStarts = originalString.lastIndexOf(".");
        String extension = originalString.substring(indexExtensionStarts);
        return extension;
    }

    public static String getCurrency() {
        // Builds a locale from only the logged-in country code and returns its currency's symbol
        // as shown in the device's default locale. Currency.getInstance throws
        // IllegalArgumentException for a country code it does not know.
        return Currency.getInstance(new Locale("", ApplicationFile.getInstance().getPreferences().getLoggedInCountryCode())).getSymbol();
    }

    public static String getTextFromResourceFile(int stringId) {
        // Reads from the application's resources, so an activity's own configuration is not
        // applied.
        Resources resources = ApplicationFile.getInstance().getResources();
        String string = resources.getString(stringId);
        return string;
    }

    /*
     * Used to linkify the views that have links in them such as "http://google.com".
     * */
    public static void linkifyText(TextView textView) {
        // The auto-link mask makes later setText calls linkify, while addLinks handles the text
        // already set. Both cover web, email, phone and map matches.
        textView.setAutoLinkMask(Linkify.ALL);
        Linkify.addLinks(textView, Linkify.ALL);
        textView.setLinkTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.blue_color_link));
    }

    /**
     * Parses a notification template and replaces each token key in its text with a display value.
     * A parse failure is printed and the result is "".
     */
    public static String getReadableNotificationInfoForGroup(Preferences pref, UUID thisGroupId, String notificationInJson) {
        String answer = "";
        try {
            NotificationChatTemplate template = ApplicationFile.getInstance().getObjectMapper().
                    readValue(notificationInJson, NotificationChatTemplate.class);
            answer = template.getTextTemplate();
            if (template.getTokens() != null && template.getTokens().size() > 0) {
                for (NotificationToken token : template.getTokens()) {
                    String l;
                    // A member token resolves to "You" when its key is the logged-in user's id,
                    // else to the member's name in this group, else to the token's default. The
                    // key must be a UUID string, since UUID.fromString throws otherwise and only
                    // IOException is caught. Non-member tokens always use their default.
                    if (token.getType().equals("GROUP_MEMBER")) {
                        if (token.getKey().equals(pref.getLoggedInUserId().toString())) {
                            // Loggedin user is the user to be replaced
                            l = "You";
                        } else {
                            // Other user is the user to be replaced
                            ModelGroupMember g = ORMQueries.getGroupMemberById(thisGroupId, UUID.fromString(token.getKey()));
                            l = (g != null) ? g.getUserName() : token.getDefaultValue();
                        }
                    } else {
                        l = token.getDefaultValue();
                    }
                    // String.replace swaps every occurrence of the key, and tokens apply in list
                    // order. So a key that appears twice is replaced in both places, and a later
                    // token can match text inserted by an earlier one.
                    answer = answer.replace(token.getKey(), l);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return answer;
    }

    public static void composeEmail(Context context, String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // resolveActivity guards startActivity, which would throw ActivityNotFoundException when
        // no app handles mailto. In that case the call does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void copyToClipBoard(Context context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        ClipData clip = ClipData.newPlainText(textToCopy, textToCopy);
        clipboard.setPrimaryClip(clip);
        UtilitiesView.showToastWithString(context.getString(R.string.copied_to_clipboard));
    }

    /**
     * This function is used to change the html content to text. A null content is treated as empty.
     *
     * @param htmlContent This is the content in html format which will be changed to text
     */
    public static Spanned htmlToText(String htmlContent) {
        if (htmlContent == null) {
            htmlContent = "";
        }
        return Html.fromHtml(htmlContent);
    }

    public static Spanned htmlToTextWithoutNewLine(String htmlContent) {
        if (htmlContent == null) {
            htmlContent = "";
        }
        // New line characters are removed before the html is converted.
        htmlContent = htmlContent.replace("\n", "");
        return Html.fromHtml(htmlContent);
    }

    /*
     * This is used to check if email address entered is a correct valid email.
     * @param email The email which is to be checked
     * */
    public static boolean isEmailValid(CharSequence email) {
        // The pattern must match the whole sequence, not just part of it, and matcher throws on
        // null.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    public static GradientDrawable getGradientDrawable(TextView txtView, String previewDataIndicator, Context context) {
        int colorFrom = Color.parseColor(getColorCodeForString(previewDataIndicator, context));
        // colorTo keeps the RGB of colorFrom with alpha set to 200 of 255. BOTTOM_TOP draws
        // colorFrom at the bottom, so the background fades slightly toward the top. txtView is not
        // read.
        int colorTo = ColorUtils.setAlphaComponent(colorFrom, 200);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{colorFrom, colorTo});
        gd.setCornerRadius(0f);

        return gd;
    }

    public static void loadImageUsingGlide(ImageView profileImage, TextView txtView, String previewDataIndicator, String imageUrl, Context context) {
        // The initial on a coloured background is shown first and the image view hidden, so a slow
        // or failed load still leaves a placeholder.
        txtView.setVisibility(View.VISIBLE);
        profileImage.setVisibility(View.GONE);

        txtView.setBackground(getGradientDrawable(txtView, previewDataIndicator, context));
        txtView.setText(getPreviewText(previewDataIndicator));

        GlideApp.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Views swap only after the image arrives, and returning false still lets
                        // Glide set the drawable into profileImage.
                        txtView.setVisibility(View.GONE);
                        profileImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(profileImage);


    }

    /**
     * Different colour will be shown for each string using this function
     *
     * @param str
     * @return
     */
    public static String getColorCodeForString(String str, Context context) {
        // Picks a colour by summing the string's char values modulo the array length, so the same
        // text always gets the same colour. For example, "AB" sums to 65 + 66 = 131, which with
        // ten colours picks index 1. An empty string picks index 0, and the array must not be
        // empty.
        String[] colors = context.getResources().getStringArray(R.array.name_colors_array);
        int sum = 0;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            sum += ch;
        }
        sum = sum % colors.length;
        String colorCodeForString = colors[sum];
        return colorCodeForString;
    }

    /**
     * Returns the first character of the input string, uppercased
     *
     * @param textForPreview
     * @return
     */
    public static String getPreviewText(String textForPreview) {
        String previewText = "";
        // Null or empty input gives "". Otherwise the result is the first char uppercased in the
        // default locale, so "alpha" gives "A".
        if (It.isNotEmpty(textForPreview)) {
            if (textForPreview.length() > 1) {
                previewText = textForPreview.substring(0, 1);
            } else {
                previewText = textForPreview.substring(0, 1);
            }
        }
        previewText = previewText.toUpperCase();
        return previewText;
    }

    //find the id of xml resource using string
    public static int getResId(String variableName, Class<?> c) {
        try {
            // Looks up a static int field by name on a class such as a generated resource class
            // and returns its value; getInt ignores its argument for a static field. Returns -1
            // when the field is missing or cannot be read.
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getBase64String(String value) {
        String base = null;
        try {
            // The UTF-8 bytes are encoded with NO_WRAP, so the result has no line breaks, and "hi"
            // gives "aGk=". The method returns null only if the UTF-8 encoding is rejected.
            byte[] data = value.getBytes("UTF-8");
            base = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base;
    }

}
