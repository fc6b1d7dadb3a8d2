/*
 * Maintains a Lucene index of form answers and answers searches against it.
 * insertFormAnswerForIndexing serializes an answer to JSON and, on one background thread, hands it
 * to upsertDocumentToIndex. That method rebuilds the answer into a Document of exact-match id
 * fields plus fields flattened from the answer JSON by addFieldsToDocument, replaces any document
 * with the same answerId and commits. searchFormAnswers turns a FormAnswerSearchPojo into a nested
 * BooleanQuery, using getQuery for each form field, and returns the matching answer ids. The
 * IndexWriter and SearcherManager come from ApplicationFile, and each acquired searcher is
 * released in a finally block.
 */
package com.callevik.android.utils;

import android.content.ContentValues;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.models.FormAnswerSearchPojo;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.SearchOperationPojo;
import com.callevik.android.utils.code.It;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.DoubleField;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.IntField;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.WildcardQuery;
import org.apache.lucene.search.spans.SpanMultiTermQueryWrapper;
import org.apache.lucene.search.spans.SpanNearQuery;
import org.apache.lucene.search.spans.SpanQuery;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuceneSearchUtil {

    private static final String tag = "LuceneSearchUtil";

    /**
     * Maximum number of hits read from one search, so searchFormAnswers returns at most this many
     * answer ids.
     */
    public static final int LUCENE_TOP_N = 400;

    /**
     * The answer UUID is stored here as one untokenized term; it is the update key and is read
     * back from hits. Its value equals the literal "answerId" used in the delete and existence
     * queries, so the two must stay in sync.
     */
    public static final String LUCENE_DOC_ID = "answerId";
    /**
     * Keys inside the ContentValues passed to upsertDocumentToIndex: the doc text carries the
     * answer JSON, and the index type selects how it is parsed; only "FORM" is handled.
     */
    public static final String LUCENE_DOC_TEXT = "LUCENE_DOC_TEXT";
    public static final String LUCENE_INDEX_TYPE = "LUCENE_INDEX_TYPE";
    /**
     * A single worker thread, so queued indexing jobs from insertFormAnswerForIndexing run one
     * after another rather than writing to the index at the same time.
     */
    private static final Executor singleThreadPoolExecutor = Executors.newSingleThreadExecutor();
    public static final String EQUALS = "=";
    public static final String GREATER_THAN = ">=";
    public static final String LESS_THAN = "<=";
    public static final String FIELD_SEPARATOR = ".";

    /**
     * Indexes an answer asynchronously: the caller returns at once and the map step does the work
     * on the single-thread executor. The answer is serialized to JSON here and parsed back in
     * upsertDocumentToIndex. Exceptions inside the step are printed and not rethrown, and the
     * empty subscriber only serves to start the pipeline.
     */
    public static void insertFormAnswerForIndexing(ModelFormAnswer entity) {
        final ModelFormAnswer formAnswer = entity;
        Flowable.just(formAnswer).onBackpressureLatest().map(new Function<ModelFormAnswer, ModelFormAnswer>() {
            @Override
            public ModelFormAnswer apply(ModelFormAnswer task) {
                try {
                    Long time = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    // A null answer id throws here; the outer catch prints it and nothing is
                    // indexed.
                    values.put(LUCENE_DOC_ID, formAnswer.getAnswerId().toString());
                    values.put(LUCENE_INDEX_TYPE, "FORM");
                    try {
                        values.put(LUCENE_DOC_TEXT, ApplicationFile.getInstance().getObjectMapper().writeValueAsString(formAnswer));
                        // The null key means the flattened answer fields are named from their JSON
                        // keys without a prefix.
                        upsertDocumentToIndex(values, null);
                        // The searcher is acquired only to log the document count. Releasing it in
                        // finally keeps the SearcherManager's reference count balanced.
                        IndexSearcher logSearcher = ApplicationFile.getSearcherManager().acquire();
                        try {
                            Log.d(tag, "Form took " + (System.currentTimeMillis() - time) + " msmax doc count" + logSearcher.getIndexReader().maxDoc());
                        } finally {
                            ApplicationFile.getSearcherManager().release(logSearcher);
                        }
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return task;
            }
        }).subscribeOn(Schedulers.from(singleThreadPoolExecutor)).subscribe(new Consumer<ModelFormAnswer>() {
            @Override
            public void accept(ModelFormAnswer result) throws Exception {
            }
        });
    }

    /**
     * Synchronous variant. It flattens arbitrary JSON under the key prefix, adds the result as a
     * new document without looking for an existing one, then commits. Write errors are printed and
     * swallowed. The passed JSONObject is emptied by addFieldsToDocument.
     */
    public static void insertDocument(JSONObject jsonObject, String key) {
        IndexWriter writer = ApplicationFile.getIndexWriter();

        Document doc = new Document();
        addFieldsToDocument(doc, jsonObject, key);
        try {
            writer.addDocument(doc);
            writer.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the document from ContentValues. For type "FORM" the JSON is read back into a
     * ModelFormAnswer, and its ids become untokenized StringFields so that searchFormAnswers can
     * match them with exact TermQuery clauses. Any failure is logged through the catch below.
     */
    private static void upsertDocumentToIndex(ContentValues values, String key) {
        IndexWriter writer = ApplicationFile.getIndexWriter();
        try {
            Document doc = new Document();
            String id = values.getAsString(LUCENE_DOC_ID);
            doc.add(new StringField(LUCENE_DOC_ID, id, Field.Store.YES));
            if (values.getAsString(LUCENE_INDEX_TYPE).equals("FORM")) {
                ModelFormAnswer formAnswer = ApplicationFile.getInstance().getObjectMapper().readValue(values.getAsString(LUCENE_DOC_TEXT), ModelFormAnswer.class);
                // groupId and formId are read without the null checks applied to the fields below;
                // a null here ends in the catch.
                doc.add(new StringField("groupId", formAnswer.getGroupId().toString(), Field.Store.YES));
                doc.add(new StringField("formId", formAnswer.getFormId().toString(), Field.Store.YES));
                if (formAnswer.getCreatedBy() != null) {
                    doc.add(new StringField("createdById", formAnswer.getCreatedBy().toString(), Field.Store.YES));
                }
                if (formAnswer.getPriority() != null) {
                    doc.add(new StringField("priority", formAnswer.getPriority(), Field.Store.YES));
                }
                if (formAnswer.getStatus() != null) {
                    doc.add(new StringField("status", formAnswer.getStatus(), Field.Store.YES));
                }
                if (formAnswer.getRecipients() != null) {
                    // Recipients are joined with single spaces and stored as one StringField, so
                    // the whole list is a single term. For ids A and B the term is "A B", with the
                    // trailing space cut off by the substring.
                    StringBuilder recipientIds = new StringBuilder();
                    for (UUID recipient : formAnswer.getRecipients()) {
                        recipientIds.append(recipient.toString() + " ");
                    }
                    if (recipientIds.length() > 0) {
                        doc.add(new StringField("recipients", recipientIds.substring(0, recipientIds.length() - 1), Field.Store.YES));
                    }
                }
                // The answer payload is itself a JSON string. Its keys become extra fields, and
                // their values are also copied into the catch-all "text" field.
                if (formAnswer.getAnswer() != null)
                    doc = addFieldsToDocument(doc, new JSONObject(formAnswer.getAnswer()), key);
            }
            // Any existing documents with this id are deleted first. updateDocument then deletes
            // by the same term and adds the new document, so each answerId ends with one document.
            if (doesDocumentExists(id)) {
                BooleanQuery query = new BooleanQuery();
                query.add(new TermQuery(new Term("answerId", id)), BooleanClause.Occur.SHOULD);
                writer.deleteDocuments(query);
            }

            writer.updateDocument(new Term(LUCENE_DOC_ID, id), doc);
            // Commit makes the change durable; a searcher sees it only after the SearcherManager
            // opens a newer reader.
            writer.commit();
        } catch (Exception ex) {
            Log.e(tag, "Unable to add document as " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns true when at least one document holds this answerId term. If acquire fails, the
     * searcher stays null and the search throws; the catch prints the error and false is returned,
     * and release is skipped for the null searcher.
     */
    public static boolean doesDocumentExists(String id) {
        IndexSearcher searcher = null;
        SearcherManager searcherManager = ApplicationFile.getSearcherManager();
        try {
            searcher = searcherManager.acquire();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Boolean doesDocumentExists = false;
        try {
            BooleanQuery query = new BooleanQuery();
            query.add(new TermQuery(new Term("answerId", id)), BooleanClause.Occur.SHOULD);
            TopDocs results = searcher.search(query, 1);
            if (results.totalHits != 0)
                doesDocumentExists = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (searcher != null)
                    searcherManager.release(searcher);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return doesDocumentExists;
    }

    /**
     * Flattens a JSON object into fields named by dotted path; for example, {"a":{"b":5}} with a
     * null parent gives an IntField "a.b". Each value that produces a field is also added to the
     * catch-all "text" field, which the free-text words in searchFormAnswers query. The object is
     * consumed: each pass takes whichever key the iterator yields first and removes it at the end,
     * so the caller's JSONObject ends up empty.
     */
    public static Document addFieldsToDocument(Document doc, JSONObject jsonObject, String parentKey) {
        if (jsonObject.keys() == null) {
            return doc;
        }
        // Keys are removed as they are processed, so the count is taken once up front
        int length = jsonObject.length();
        for (int i = 0; i < length; i++) {
            String key = jsonObject.keys().next();
            try {
                String keyWithParent;
                if (parentKey == null)
                    keyWithParent = key;
                else
                    keyWithParent = parentKey + "." + key;
                // Every value is first tried as a date through its string form. A match is stored
                // as a LongField under the bare key rather than the dotted path, and the type
                // checks below are skipped.
                Boolean isDateField = checkAndAddDateTypeField(key, doc, jsonObject.getString(key));
                Field field = null;
                if (!isDateField) {
                    // Strings become analyzed TextFields for word search. Numbers keep their Java
                    // type, so the int, long or double range queries in getQuery can match them.
                    if (jsonObject.get(key) instanceof String) {
                        field = new TextField(keyWithParent, jsonObject.getString(key), Field.Store.YES);
                    } else if (jsonObject.get(key) instanceof Integer) {
                        field = new IntField(keyWithParent, jsonObject.getInt(key), Field.Store.YES);
                    } else if (jsonObject.get(key) instanceof Long) {
                        field = new LongField(keyWithParent, jsonObject.getLong(key), Field.Store.YES);
                    } else if (jsonObject.get(key) instanceof Double) {
                        field = new DoubleField(keyWithParent, jsonObject.getDouble(key), Field.Store.YES);
                    } else if (jsonObject.get(key) instanceof Long) {
                        field = new LongField(keyWithParent, jsonObject.getLong(key), Field.Store.YES);
                    } else if (jsonObject.get(key) instanceof Boolean) {
                        // Booleans are stored as the untokenized term "true" or "false".
                        field = new StringField(keyWithParent, jsonObject.getString(key), Field.Store.YES);
                    } else if (jsonObject.get(key) instanceof JSONObject) {
                        // Nested objects recurse with the longer prefix and add their own fields.
                        // field stays null, so nothing is added for this key itself.
                        addFieldsToDocument(doc, jsonObject.getJSONObject(key), keyWithParent);
                    } else if (jsonObject.get(key) instanceof ArrayList) {
                        // List values are joined into one untokenized term, with " , " appended
                        // after each element.
                        ArrayList<String> array = (ArrayList<String>) jsonObject.get(key);
                        StringBuilder arrayAsText = new StringBuilder();
                        for (String val : array) {
                            arrayAsText.append(val + " , ");
                        }
                        if (arrayAsText.length() > 0) {
                            arrayAsText.substring(0, arrayAsText.length() - 3);
                        }
                        field = new StringField(keyWithParent, arrayAsText.toString(), Field.Store.YES);
                    } else if (jsonObject.get(key) == null) {
                        return doc;
                    } else if (jsonObject.get(key) instanceof JSONArray) {
                        // Array elements share the array's path. Object elements recurse under it,
                        // string elements are added both as a TextField at that path and to
                        // "text", and other element types add nothing.
                        JSONArray jsonArray = (JSONArray) jsonObject.get(key);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            Object jsonChild = jsonArray.get(j);
                            if (jsonChild instanceof JSONObject) {
                                doc = addFieldsToDocument(doc, (JSONObject) jsonChild, keyWithParent);
                            } else if (jsonChild instanceof String) {
                                TextField childField = new TextField(keyWithParent, jsonChild.toString(), Field.Store.YES);
                                doc.add(new TextField("text", jsonChild.toString(), Field.Store.YES));
                                doc.add(childField);

                            }
                        }
                    }


                }
                if (field != null) {
                    // "text" receives the value in string form, so numbers and booleans are also
                    // reachable by free-text search.
                    doc.add(new TextField("text", jsonObject.getString(key), Field.Store.YES));
                    doc.add(field);
                }
                // Removing the key is what moves the loop forward; without it keys().next() would
                // return the same key on every pass.
                jsonObject.remove(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return doc;
    }

    /**
     * Tries the pattern "dd MMM yyyy hh:mm a" first, then "dd MMM yyyy", both using the device's
     * default locale for month names and AM/PM. A value with day, month name, year and a 12-hour
     * time with a marker matches the first pattern; a value with only day, month and year falls
     * through to the second. The epoch millis are added as a LongField. Parsing with a
     * ParsePosition reads only a prefix, so trailing text does not stop a match. Returns true only
     * when a field was added.
     */
    private static boolean checkAndAddDateTypeField(String key, Document doc, String stringValue) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
        ParsePosition pos = new ParsePosition(0);
        Date date = format.parse(stringValue, pos);
        if (date == null) {
            date = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(stringValue, pos);
        }
        if (date != null) {
            Long timeStamp = date.getTime();
            doc.add(new LongField(key, timeStamp, Field.Store.YES));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each criterion present in the pojo becomes a MUST clause on one top-level BooleanQuery, so
     * every given criterion must hold. Inside a list criterion the values are SHOULD clauses, so
     * any one value satisfies it. For example, members {m1} with statuses {open, closed} match
     * answers created by m1 whose status is open or closed. With no criteria the query has no
     * clauses and matches nothing. Ids come back as a list with no defined order; on an error,
     * whatever was collected is returned.
     */
    public static ArrayList<UUID> searchFormAnswers(FormAnswerSearchPojo formAnswerSearchPojo) {
        Set<UUID> answerIdList = new HashSet<>();
        IndexSearcher searcher = null;
        SearcherManager searcherManager = ApplicationFile.getSearcherManager();
        try {
            searcher = searcherManager.acquire();
        } catch (Exception ex) {
            ex.printStackTrace();
            // After a failed acquire, ApplicationFile's fallback manager is used when It.isNull
            // flags the current one, and acquire is tried again. If that also fails, the searcher
            // stays null and the search below throws into the catch.
            searcherManager = It.isNull(searcherManager) ? ApplicationFile.getSearcherManagerDuringException() : searcherManager;
            searcher = initializeSearchManagerAgain(searcher, searcherManager);
        }
        try {
            BooleanQuery builder = new BooleanQuery();
            // groupId takes precedence: userId is applied only when no groupId is given.
            if (formAnswerSearchPojo.getGroupId() != null) {
                TermQuery modifiedAtTerm = new TermQuery(new Term("groupId", formAnswerSearchPojo.getGroupId()));
                builder.add(modifiedAtTerm, BooleanClause.Occur.MUST);
            } else if (formAnswerSearchPojo.getUserId() != null) {
                TermQuery modifiedAtTerm = new TermQuery(new Term("userId", formAnswerSearchPojo.getUserId()));
                builder.add(modifiedAtTerm, BooleanClause.Occur.MUST);
            }
            if (formAnswerSearchPojo.getText() != null && !formAnswerSearchPojo.getText().isEmpty()) {
                // Free text is lowercased and split on whitespace. Every word must appear as an
                // exact term in the "text" field, so "foo bar" needs both words and no wildcards
                // apply.
                String[] inputs = formAnswerSearchPojo.getText().toLowerCase().split("[\\s]+");
                BooleanQuery textQueryBuilder = new BooleanQuery();
                for (String input : inputs) {
                    textQueryBuilder.add(new TermQuery(new Term("text", input.toLowerCase())), BooleanClause.Occur.MUST);
                }
                builder.add(textQueryBuilder, BooleanClause.Occur.MUST);
            }
            if (formAnswerSearchPojo.getMembers() != null && formAnswerSearchPojo.getMembers().size() > 0) {
                BooleanQuery formIdsBuilder = new BooleanQuery();
                for (UUID memberId : formAnswerSearchPojo.getMembers()) {
                    formIdsBuilder.add(new TermQuery(new Term("createdById", memberId.toString())), BooleanClause.Occur.SHOULD);
                }
                builder.add(formIdsBuilder, BooleanClause.Occur.MUST);
            }
            if (formAnswerSearchPojo.getFormIds() != null && formAnswerSearchPojo.getFormIds().size() > 0) {
                BooleanQuery formIdsBuilder = new BooleanQuery();
                for (String formId : formAnswerSearchPojo.getFormIds()) {
                    formIdsBuilder.add(new TermQuery(new Term("formId", formId)), BooleanClause.Occur.SHOULD);
                }
                builder.add(formIdsBuilder, BooleanClause.Occur.MUST);
            }
            if (formAnswerSearchPojo.getStatuses() != null && formAnswerSearchPojo.getStatuses().size() > 0) {
                BooleanQuery statusesBuilder = new BooleanQuery();
                for (String status : formAnswerSearchPojo.getStatuses()) {
                    statusesBuilder.add(new TermQuery(new Term("status", status)), BooleanClause.Occur.SHOULD);
                }
                builder.add(statusesBuilder, BooleanClause.Occur.MUST);
            }
            if (formAnswerSearchPojo.getPriorities() != null && formAnswerSearchPojo.getPriorities().size() > 0) {
                BooleanQuery priorityBuilder = new BooleanQuery();
                for (String priority : formAnswerSearchPojo.getPriorities()) {
                    priorityBuilder.add(new TermQuery(new Term("priority", priority)), BooleanClause.Occur.SHOULD);
                }
                builder.add(priorityBuilder, BooleanClause.Occur.MUST);
            }
            // Per-field conditions are keyed by field path. getQuery builds each one, null results
            // are skipped, and all the rest must match.
            if (formAnswerSearchPojo.getSearchQueries() != null && !formAnswerSearchPojo.getSearchQueries().isEmpty()) {
                BooleanQuery booleanQueryBuilder = new BooleanQuery();
                for (String fieldId : formAnswerSearchPojo.getSearchQueries().keySet()) {
                    String input = formAnswerSearchPojo.getSearchQueries().get(fieldId).getSearchValues();
                    Query query = getQuery(formAnswerSearchPojo.getSearchQueries().get(fieldId).getSearchFieldType(), input, fieldId, formAnswerSearchPojo.getSearchQueries().get(fieldId));
                    if (query != null)
                        booleanQueryBuilder.add(query, BooleanClause.Occur.MUST);
                }
                builder.add(booleanQueryBuilder, BooleanClause.Occur.MUST);
            }
            // Only the first LUCENE_TOP_N hits by score are read; any further matches are dropped.
            TopDocs results = searcher.search(builder, LUCENE_TOP_N);
            if (results != null) {
                // Stored answerId values are parsed back to UUIDs, and the set removes duplicates
                // when several hits share an id.
                for (ScoreDoc scoreDoc : results.scoreDocs) {
                    Document doc1 = searcher.doc(scoreDoc.doc);
                    answerIdList.add(UUID.fromString(doc1.get(LUCENE_DOC_ID)));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (Exception ex) {
                Log.e(tag, "Exception while releasing Index Searcher " + ex.getMessage(), ex);
            }
        }
        return new ArrayList<>(answerIdList);
    }

    /**
     * Retries acquire, using ApplicationFile's fallback manager when It.isNull flags the given
     * one. On IOException it returns the searcher argument unchanged. The reassigned manager is
     * local, but the caller makes the same substitution before calling, so it releases through the
     * same manager.
     */
    private static IndexSearcher initializeSearchManagerAgain(IndexSearcher searcher, SearcherManager searcherManager) {
        searcherManager = It.isNull(searcherManager) ? ApplicationFile.getSearcherManagerDuringException() : searcherManager;
        try {
            searcher = searcherManager.acquire();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return searcher;
    }

    /**
     * Maps a form field type to a query on that field path. Range types read a "lower,upper" pair
     * from the search values, and a bound that is missing or "null" becomes open. Returns null for
     * a null type or an empty list value, and searchFormAnswers skips those.
     */
    private static Query getQuery(String fieldType, String input, String field, SearchOperationPojo searchPojo) {
        if (fieldType == null)
            return null;
        String[] inputs = getInputArray(searchPojo.getSearchValues());
        switch (fieldType) {
            case "number":
            case "progress":
            case "rating":
                // A double range and an int range are ORed because addFieldsToDocument stores
                // Integer JSON values as IntField and Double values as DoubleField. For "2.5,7.2"
                // the double range is [2.5, 7.2] and the int range is [3, 7]. For "5,null" the
                // upper bound is Double.MAX_VALUE, whose cast to int saturates at
                // Integer.MAX_VALUE.
                String lowerBound = It.isEmpty(inputs[0]) ? String.valueOf(-Double.MAX_VALUE) : inputs[0];
                String upperBound = It.isEmpty(inputs[1]) ? String.valueOf(Double.MAX_VALUE) : inputs[1];
                Double initValueBeingSearched = Double.parseDouble(lowerBound);
                Double endValueBeingSearched = Double.parseDouble(upperBound);
                BooleanQuery numberQuery = new BooleanQuery();
                numberQuery.add(NumericRangeQuery.newDoubleRange(field, 8, initValueBeingSearched, endValueBeingSearched, true, true), BooleanClause.Occur.SHOULD);
                numberQuery.add(NumericRangeQuery.newIntRange(field, 8, (int) Math.ceil(initValueBeingSearched), (int) Math.floor(endValueBeingSearched), true, true), BooleanClause.Occur.SHOULD);
                return numberQuery;
            case "date":
            case "integer":
                // Dates are stored as LongField epoch millis and small JSON integers as IntField,
                // so a long range and an int range are ORed. The int bounds are clamped into int
                // range before the cast; for example, an open upper bound of Long.MAX_VALUE
                // becomes Integer.MAX_VALUE.
                String lowerBoundInteger = It.isEmpty(inputs[0]) ? String.valueOf(Long.MIN_VALUE) : inputs[0];
                String upperBoundInteger = It.isEmpty(inputs[1]) ? String.valueOf(Long.MAX_VALUE) : inputs[1];
                Long initValueIntegerBeingSearched = Long.parseLong(lowerBoundInteger);
                Long endValueIntegerBeingSearched = Long.parseLong(upperBoundInteger);
                BooleanQuery integerQuery = new BooleanQuery();
                integerQuery.add(NumericRangeQuery.newLongRange(field, 8, initValueIntegerBeingSearched, endValueIntegerBeingSearched, true, true), BooleanClause.Occur.SHOULD);
                integerQuery.add(NumericRangeQuery.newIntRange(field, 8, (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, initValueIntegerBeingSearched)), (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, endValueIntegerBeingSearched)), true, true), BooleanClause.Occur.SHOULD);
                return integerQuery;
            case "textfield":
            case "email":
            case "qrcode":
            case "barcode":
                // Each word becomes a lowercased wildcard term. SpanNearQuery with slop 0 and
                // inOrder true needs them at consecutive positions in the given order: "john sm*"
                // matches a token john followed directly by one starting with sm, but not the
                // reverse order.
                String[] inputss = input.toLowerCase().split("[\\s]+");
                SpanQuery[] spanQueries = new SpanQuery[inputss.length];
                int index = 0;
                for (String in : inputss) {
                    WildcardQuery wildcard = new WildcardQuery(new Term(field, in.toLowerCase()));
                    spanQueries[index] = new SpanMultiTermQueryWrapper<WildcardQuery>(wildcard);
                    index++;
                }
                return new SpanNearQuery(spanQueries, 0, true);
            // Comma-separated values become exact-term SHOULD clauses, so any one value matches.
            // The "section" case below works the same way.
            case "string_list":
                BooleanQuery response = new BooleanQuery();
                if (It.isNotEmpty(searchPojo.getSearchValues())) {
                    for (String inputText : searchPojo.getSearchValues().split(",")) {
                        response.add(new TermQuery(new Term(field, inputText)), BooleanClause.Occur.SHOULD);
                    }
                    return response;
                }
                // No values to match: no query for this field
                return null;
            case "section":
                BooleanQuery sectionResponse = new BooleanQuery();
                if (It.isNotEmpty(searchPojo.getSearchValues())) {
                    for (String inputText : searchPojo.getSearchValues().split(",")) {
                        sectionResponse.add(new TermQuery(new Term(field, inputText)), BooleanClause.Occur.SHOULD);
                    }
                    return sectionResponse;
                }
                return null;
            default:
                // Other types match one exact term holding the raw search value, which is neither
                // split nor lowercased.
                return new TermQuery(new Term(field, searchPojo.getSearchValues()), LUCENE_TOP_N);
        }
    }

    /**
     * Splits on commas and replaces entries flagged by It.isEmpty, or equal to "null" in any case,
     * with "". For example, "5,null" gives {"5", ""} and ",10" gives {"", "10"}. Input flagged as
     * empty gives the one-element array {""}.
     */
    private static String[] getInputArray(String fieldsInput) {
        if (It.isEmpty(fieldsInput)) {
            return new String[]{""};
        }
        String[] fieldInputs = fieldsInput.split(",");
        String[] returningInputs = new String[fieldInputs.length];
        for (int i = 0; i < fieldInputs.length; i++) {
            if (!It.isEmpty(fieldInputs[i]) && !"null".equalsIgnoreCase(fieldInputs[i])) {
                returningInputs[i] = fieldInputs[i];
            } else {
                returningInputs[i] = "";
            }
        }
        return returningInputs;
    }
}
