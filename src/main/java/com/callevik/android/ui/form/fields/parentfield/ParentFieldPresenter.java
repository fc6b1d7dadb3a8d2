/*
 * Runs a form field's predicate logic by mirroring its answers into a JavaScript engine and asking
 * the view to evaluate each predicate against it. Answers are written onto the engine's global
 * object as `this.<key> = <literal>` scripts. Maps become objects, lists become arrays and strings
 * are escaped into quoted literals. Predicate runs walk the schema's order tree, set index globals
 * such as $i and $n for repeated sections, and dispatch each predicate by its action name to a
 * view callback. The presenter also writes synced master data to the local database and copies a
 * chosen master-data record into the form's field views.
 */
package com.callevik.android.ui.form.fields.parentfield;

import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ArrayFormField;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.Predicate;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.form.fields.FormField;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSValue;

/**
 * V is the view that evaluates each predicate against the engine; the presenter chooses which
 * predicates run, in which order, and with which index globals set.
 */
public class ParentFieldPresenter<V extends IParentFieldView> extends BasePresenter<V> {

	/**
	 * Every method here shares this single engine, so globals written by one call stay visible to
	 * later predicate runs until they are overwritten or set to undefined.
	 */
	private final JSContext engine;
	/**
	 * A page of master data holding exactly this many records is taken to mean that more may
	 * follow.
	 */
	private static final int MAX_RESULT_COUNT = 1000;

	@Inject
	ObjectMapper objectMapper;

	@Inject
	public ParentFieldPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
		super(view, schedulerProvider, compositeDisposable);
		// The engine is created per presenter instance, so answer globals never cross between two
		// presenters.
		engine = new JSContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A null or empty id returns null without a query; otherwise the id must parse as a UUID, or
	 * UUID.fromString throws IllegalArgumentException.
	 */
	public ModelForm fetchFormWithId(String selectedRelatedMFP) {
		if (It.isNotEmpty(selectedRelatedMFP)) {
			return ORMQueries.getFormsWithId(UUID.fromString(selectedRelatedMFP));
		} else return null;
	}

	/**
	 * Any failure while loading answers into the engine is printed and swallowed, so the engine
	 * may be left partly filled.
	 */
	public void initialiseEngine(final HashMap answers) {
		try {
			initializeEngine(engine, answers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * modelSchemaProperty is the tree that gets walked, while modelSchemaPropertyTemp only
	 * supplies the dependent keys; with none of them, every property in the tree is re-evaluated.
	 */
	public void applyPredicateFormLogic(ModelSchemaProperty modelSchemaProperty, ModelSchemaProperty modelSchemaPropertyTemp, HashMap tempAnswers) {
		// The order of these guards matters: the view's opt-out is checked first, then read_only
		// render mode, and only then a missing view; any of the three skips the predicates
		// entirely.
		if (getView() != null && It.isFalse(getView().allowRunningPredicateLogic()))
			return;
		if (getView() != null && It.isTrue(getView().getRenderMode().equals("read_only")))
			return;
		if (getView() == null) return;
		if (engine != null) {
			if (It.isNotEmptyList(modelSchemaPropertyTemp.getDependentKeys())) {
				// Each dependent key is turned into its dot-separated path, and the walk is run
				// once per path list.
				ArrayList<ArrayList> listOfDependentKeys = getListOfDependentKeys(modelSchemaPropertyTemp.getDependentKeys());
				for (int i = 0; i < listOfDependentKeys.size(); i++) {
					applyLogicToParticularProperties(modelSchemaProperty, listOfDependentKeys.get(i), engine, tempAnswers);
				}
			} else {
				applyLogicToAllProperties(modelSchemaProperty, engine, tempAnswers);
			}
		}
	}

	// all master data get saved in local database
	public static void storeMasterDataInDatabase(ArrayList<MasterDataPojo> getMasterDataList1) {

		// A null or empty list is a no-op. Rows marked DELETED are removed, while INSERTED and any
		// other or null action type are upserted.
		if (It.isNotNull(getMasterDataList1) && getMasterDataList1.size() != 0) {
			for (MasterDataPojo masterDataPojo1 : getMasterDataList1) {

				// calling method to insert master data in local database
				try {
					if (It.isSame(masterDataPojo1.getActionType(), "DELETED"))
						ORMQueries.getMasterDataPojoDao().delete(masterDataPojo1);
					else if (It.isSame(masterDataPojo1.getActionType(), "INSERTED"))
						ORMQueries.getMasterDataPojoDao().createOrUpdate(masterDataPojo1);
					else
						ORMQueries.getMasterDataPojoDao().createOrUpdate(masterDataPojo1);
				} catch (SQLException e) {
					// A failure on one row is printed and the loop moves on, so the rest of the
					// batch is still stored.
					e.printStackTrace();
				}
			}
		}

	}

	private boolean canLoadMoreResults(SPResult result) {
		// The response is assumed to be an ArrayList; any other type throws ClassCastException
		// here.
		return ((ArrayList<MasterDataPojo>) result.getResponse()).size() == MAX_RESULT_COUNT;
	}

	private void initializeEngine(final JSContext engine, final HashMap answers) {
		// HashMap.clone makes a shallow copy, so only the top-level map is detached from the
		// caller; nested maps and lists are still shared. A null prefix keeps the top-level keys
		// unqualified.
		putValueInEngine(engine, (HashMap) answers.clone(), null);
	}

	/**
	 * A key with '#' or '.' rewrites its whole top-level section from answers, and input is
	 * ignored. A plain key is set from input, or set to undefined when input is null or
	 * isSectionRepeat is true.
	 */
	public void putValueInEngine(final String key, final Object input, final HashMap<Object, Object> answers, final boolean isSectionRepeat) {
		try {

			if (key == null || key.isEmpty()) return;
			if (engine == null) return;

			if (ParentFieldFragment.containsHash(key) || ParentFieldFragment.containsDot(key)) {
				if (ParentFieldFragment.containsHash(key) && ParentFieldFragment.containsDot(key)) {
					// Whichever separator comes first decides the shape. For "items#2.qty", '#' at
					// 5 comes before '.' at 7, so this.items becomes an array. For "address.city"
					// there is no '#', so this.address becomes an object.
					int i = key.indexOf("#");
					int j = key.indexOf(".");
					//its a section so create an object
					if (j < i) {
						String sectionAnswerKey = key.substring(0, j);
						Object sectionAnswer = ParentFieldFragment.getValueFromAnswerFor(sectionAnswerKey, answers);
						// The section is reset to a fresh object before it is refilled, so stale
						// nested keys from earlier answers are dropped.
						engine.evaluateScript("this." + sectionAnswerKey + " = {}");
						putKeyAnswerInEngine(engine, sectionAnswer, sectionAnswerKey);
					} else {
						String sectionAnswerKey = key.substring(0, i);
						Object sectionAnswer = ParentFieldFragment.getValueFromAnswerFor(sectionAnswerKey, answers);
						String answerJS = sectionAnswerKey;
						engine.evaluateScript("this." + answerJS + " = [{}]");
						putKeyAnswerInEngine(engine, sectionAnswer, answerJS);
					}
				} else if (ParentFieldFragment.containsHash(key)) {
					int i = key.indexOf("#");
					String sectionAnswerKey = key.substring(0, i);
					Object sectionAnswer = ParentFieldFragment.getValueFromAnswerFor(sectionAnswerKey, answers);
					String answerJS = sectionAnswerKey;
					engine.evaluateScript("this." + answerJS + " = [{}]");
					putKeyAnswerInEngine(engine, sectionAnswer, answerJS);
				} else if (ParentFieldFragment.containsDot(key)) {
					int j = key.indexOf(".");
					String sectionAnswerKey = key.substring(0, j);
					Object sectionAnswer = ParentFieldFragment.getValueFromAnswerFor(sectionAnswerKey, answers);
					engine.evaluateScript("this." + sectionAnswerKey + " = {}");
					putKeyAnswerInEngine(engine, sectionAnswer, sectionAnswerKey);
				}
			} else if (input == null || isSectionRepeat) {
				// Setting the global to undefined, rather than leaving the old value, makes
				// predicates see the field as unanswered.
				engine.evaluateScript("this." + key + " = undefined");
			} else {
				putKeyAnswerInEngine(engine, input, key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry's key is prefixed with answerKey and a dot, so {city:'X'} under "address" is
	 * written as this.address.city; an empty answerKey leaves keys unqualified.
	 */
	private static void putSectionValueInEngine(final JSContext engine, final HashMap answers, final String answerKey) {
		for (Object key : answers.keySet()) {
			Object answer = answers.get(key);
			if (It.isNotEmpty(answerKey))
				key = answerKey + "." + key;
			putKeyAnswerInEngine(engine, answer, "" + key);
		}
	}

	// escapes a value for use inside a single-quoted JS string literal
	private static String escapeJsString(Object value) {
		// Backslashes must be doubled first; if they were doubled after the quote step, the
		// backslash added before each quote would be doubled too. Example: it's becomes it\'s, and
		// a\b becomes a\\b.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Unlike the map-walking writer, this one keeps an existing object or array at answerJS and
	 * only fills it, so section keys missing from the answer keep their old values.
	 */
	private static void putKeyAnswerInEngine(final JSContext engine, final Object answer, final String answerJS) {
		try {
			// A media answer becomes a quoted path string: the url when the value is a
			// LinkedHashMap converted through Jackson, otherwise the local URI.
			if ((answer != null) && (answer instanceof MediaAnswer)) {
				if (answer instanceof LinkedHashMap) {
					MediaAnswer mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(answer, MediaAnswer.class);
					String path = mediaAnswer.getUrl();
					engine.evaluateScript("this." + answerJS + " = '" + escapeJsString(path) + "'");
				} else {
					MediaAnswer mediaAnswer = (MediaAnswer) answer;
					String path = mediaAnswer.getLocalUri();
					String multimediaAnswerJs = "'" + escapeJsString(path) + "'";
					engine.evaluateScript("this." + answerJS + " = " + multimediaAnswerJs);
				}
			} else if ((answer != null) && (answer instanceof HashMap)) {
				JSValue isNotNull = engine.evaluateScript("this." + answerJS);
				// The parent must exist before nested keys are assigned, because `this.a.b = 1`
				// throws in JavaScript when this.a is undefined or null.
				if (isNotNull == null || (isNotNull.toString().equals("undefined")) || (isNotNull.toString().equals("null")))
					engine.evaluateScript("this." + answerJS + " = {}");
				putSectionValueInEngine(engine, (HashMap) answer, "" + answerJS);
			} else if ((answer != null) && (answer instanceof ArrayList)) {
				ArrayList a = (ArrayList) answer;
				if (It.isNotEmptyList(a)) {
					// Only the first element decides how the whole list is written, so every
					// element is cast or treated as that same kind.
					Object arrayValue = a.get(0);
					//array of multimedia
					if ((arrayValue != null) && (arrayValue instanceof MediaAnswer)) {
						final JSValue isNotNull = engine.evaluateScript("this." + answerJS);
						if (isNotNull == null || (isNotNull.toString().equals("undefined")) || (isNotNull.toString().equals("null")))
							engine.evaluateScript("this." + answerJS + " = [{}]");

						for (int i = 0; i < a.size(); i++) {

							// Each slot is created before it is filled, so assignments with nested
							// paths on this index have an object to write into.
							engine.evaluateScript("this." + answerJS + "[" + i + "] = {}");

							if (a.get(i) instanceof LinkedHashMap) {
								MediaAnswer mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(a.get(i), MediaAnswer.class);
								String path = mediaAnswer.getUrl();
								engine.evaluateScript("this." + answerJS + "[" + i + "] = '" + escapeJsString(path) + "'");
							} else {
								String path = ((MediaAnswer) a.get(i)).getLocalUri();
								String multimediaAnswerJs = "'" + escapeJsString(path) + "'";
								engine.evaluateScript("this." + answerJS + "[" + i + "] = " + multimediaAnswerJs);
							}
						}
					}
					//array of section
					else if ((arrayValue != null) && (arrayValue instanceof HashMap)) {
						final JSValue isNotNull = engine.evaluateScript("this." + answerJS);
						if (isNotNull == null || (isNotNull.toString().equals("undefined")) || (isNotNull.toString().equals("null")))
							engine.evaluateScript("this." + answerJS + " = [{}]");
						for (int i = 0; i < a.size(); i++) {
							engine.evaluateScript("this." + answerJS + "[" + i + "] = {}");
							putSectionValueInEngine(engine, (HashMap) a.get(i), answerJS + "[" + i + "]");
						}
					}
					//array of regular input's
					else {
						final JSValue isNotNull = engine.evaluateScript("this." + answerJS);
						if (isNotNull == null || (isNotNull.toString().equals("undefined")) || (isNotNull.toString().equals("null")))
							engine.evaluateScript("this." + answerJS + " = [{}]");

						for (int i = 0; i < a.size(); i++) {
							engine.evaluateScript("this." + answerJS + "[" + i + "] = {}");
							if (a.get(i) instanceof String) {
								engine.evaluateScript("this." + answerJS + "[" + i + "] = '" + escapeJsString(a.get(i)) + "'");
							} else {
								// Non-string items are concatenated as is: numbers and booleans
								// become literals, and a null item becomes JavaScript null.
								engine.evaluateScript("this." + answerJS + "[" + i + "] = " + a.get(i));
							}
						}
					}
				} else {
					// An empty list still makes sure an array exists, so predicates that index or
					// measure it do not hit undefined.
					final JSValue isNotNull = engine.evaluateScript("this." + answerJS);
					if (isNotNull == null || (isNotNull.toString().equals("undefined")) || (isNotNull.toString().equals("null")))
						engine.evaluateScript("this." + answerJS + " = [{}]");
				}
			}
			//normal string & num & text
			else {
				if (answer instanceof String) {
					engine.evaluateScript("this." + answerJS + " = '" + escapeJsString(answer) + "'");
				} else {
					// A null answer gives `this.key = null`, and numbers or booleans are written
					// as plain literals through their string form.
					engine.evaluateScript("this." + answerJS + " = " + answer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for the first full load, this version always replaces objects and arrays rather than
	 * merging them. It reads media only from the local URI. A failure on one key skips only that
	 * key.
	 */
	private void putValueInEngine(final JSContext engine, final HashMap answers, final String answerKey) {
		for (Object key : answers.keySet()) {
			Object answer = answers.get(key);
			if (It.isNotEmpty(answerKey))
				key = answerKey + "." + key;
			try {
				if ((answer != null) && (answer instanceof MediaAnswer)) {
					String path = ((MediaAnswer) answer).getLocalUri();
					String multimediaAnswerJS = "'" + escapeJsString(path) + "'";
					engine.evaluateScript("this." + key + " = " + multimediaAnswerJS);
				} else if ((answer != null) && (answer instanceof HashMap)) {
					// The nested object is recreated before recursion, and the recursion qualifies
					// each child key with this key as a dotted prefix.
					engine.evaluateScript("this." + key + " = {}");
					putValueInEngine(engine, (HashMap) answer, ((String) key));
				} else if ((answer != null) && (answer instanceof ArrayList)) {
					ArrayList a = (ArrayList) answer;
					if (It.isNotEmptyList(a)) {
						Object arrayValue = a.get(0);
						//array of multimedia
						if ((arrayValue != null) && (arrayValue instanceof MediaAnswer)) {
							engine.evaluateScript("this." + key + " = [{}]");
							for (int i = 0; i < a.size(); i++) {
								engine.evaluateScript("this." + key + "[" + i + "] = {}");
								// The slot is written as {} and then overwritten with the quoted
								// local path, the same two steps the other list branches use.
								engine.evaluateScript("this." + key + "[" + i + "] = '" + escapeJsString(((MediaAnswer) a.get(i)).getLocalUri()) + "'");
							}
						}
						//array of section
						else if ((arrayValue != null) && (arrayValue instanceof HashMap)) {
							engine.evaluateScript("this." + key + " = [{}]");
							for (int i = 0; i < a.size(); i++) {
								engine.evaluateScript("this." + key + "[" + i + "] = {}");
								putValueInEngine(engine, (HashMap) a.get(i), key + "[" + i + "]");
							}
						}
						//array of regular input's
						else {
							engine.evaluateScript("this." + key + " = [{}]");
							for (int i = 0; i < a.size(); i++) {
								engine.evaluateScript("this." + key + "[" + i + "] = {}");
								if (a.get(i) instanceof String) {
									engine.evaluateScript("this." + key + "[" + i + "] = '" + escapeJsString(a.get(i)) + "'");
								} else {
									engine.evaluateScript("this." + key + "[" + i + "] = " + a.get(i));
								}
							}
						}
					} else {
						// An empty list becomes the one-element array [{}], not [].
						engine.evaluateScript("this." + key + " = [{}]");
					}
				}
				//normal strings & num & text
				else {
					if (answer instanceof String) {
						engine.evaluateScript("this." + key + " = '" + escapeJsString(answer) + "'");
					} else {
						engine.evaluateScript("this." + key + " = " + answer);
					}
				}
			} catch (Exception e) {
				// values that fail to evaluate are skipped
			}
		}
	}

	/**
	 * Each call first sets index globals from the property's composite key. A property with no
	 * order list is a leaf: only its own predicates run. Otherwise every child in order runs its
	 * predicates, and then the walk descends into sections and array fields.
	 */
	private void applyLogicToAllProperties(ModelSchemaProperty modelSchemaPropertyAfterPrefillAndT20, JSContext engine, HashMap tempAnswers) {

		if (modelSchemaPropertyAfterPrefillAndT20 != null && !It.isFalse(isViewAttached())) {
			final ArrayList<String> propertiesList = modelSchemaPropertyAfterPrefillAndT20.getOrder();
			final HashMap<String, ModelSchemaProperty> properties = modelSchemaPropertyAfterPrefillAndT20.getProperties();
			// Example: a composite key "items#2.parts#0" sets $i to 2 and $j to 0, so predicate
			// scripts can address the current repeat.
			HashMap<String, Integer> iterableValues = getIterableValues(modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey());
			for (Map.Entry<String, Integer> entry : iterableValues.entrySet()) {
				engine.property("" + entry.getKey(), entry.getValue());
			}
			// applying logic to the field itself when it has no nested order
			if (It.isEmptyList(propertiesList)) {
				final ArrayList<Predicate> predicates = modelSchemaPropertyAfterPrefillAndT20.getPredicates(); //getting the predicates of the field
				if (It.isNotEmptyList(predicates)) {
					/*execute predicates on field*/
					for (Predicate predicate : predicates) {
						if (getView() == null) return;
						// Actions are matched by exact name, and any other action is ignored
						// because the switch has no default.
						switch (predicate.getAction()) {
							case "SHOW":
								getView().performLogicForShowPredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20);
								break;
							case "VALIDATE":
								getView().performLogicFormValidatePredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20, tempAnswers);
								break;
							case "APPLY_ACCESS_MATRIX":
								getView().performLogicForApplyAccessMatrixPredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20);
								break;
							case "MAKE_MANDATORY":
								getView().performLogicForMakeMandatoryPredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20);
								break;
							case "CALC":
								getView().performLogicFormCalcPredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20, tempAnswers);
								break;
							case "COPY":
								getView().performLogicFormCopyPredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20, tempAnswers);
								break;
							case "OPTION_FILTER":
								getView().performLogicForOptionFilerPredicate(engine, modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey(), predicate, modelSchemaPropertyAfterPrefillAndT20, tempAnswers);

								break;
						}
					}
				}
				return;
			}
			// applying logic to each field of the model in order
			for (String key : propertiesList) {
				if (getView() == null) return;
				ModelSchemaProperty modelSchemaProperty = properties.get(key);
				// Children listed in order but missing from properties are skipped. The field name
				// is set from the order key so the view callbacks can find it.
				if (modelSchemaProperty == null) continue;
				modelSchemaProperty.setFieldName(key);

				final ArrayList<Predicate> predicates = modelSchemaProperty.getPredicates();  //getting the predicates of the field
				if (It.isNotEmptyList(predicates)) {
					for (Predicate predicate : predicates) {
						if (getView() == null) return;
						switch (predicate.getAction()) {
							case "SHOW":
								getView().performLogicForShowPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty);
								break;
							case "VALIDATE":
								getView().performLogicFormValidatePredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
							case "CALC":
								getView().performLogicFormCalcPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
							case "COPY":
								getView().performLogicFormCopyPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
							case "APPLY_ACCESS_MATRIX":
								getView().performLogicForApplyAccessMatrixPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty);
								break;
							case "MAKE_MANDATORY":
								getView().performLogicForMakeMandatoryPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty);
								break;
							case "OPTION_FILTER":
								getView().performLogicForOptionFilerPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
						}
					}
				}
				/*execute predicates on field end */

				// section: evaluate its nested fields
				if (modelSchemaProperty.getDescription().equals("section")) {
					// The walk recurses into a clone because the array branch below rewrites
					// composite keys, properties and order on it.
					ModelSchemaProperty tempModelSchemaProperty = CommonUtility.cloneObjectToClass(modelSchemaProperty, ModelSchemaProperty.class);
					if (It.isFalse(modelSchemaProperty.getType().equals("array"))) {
						applyLogicToAllProperties(tempModelSchemaProperty, engine, tempAnswers);
					} else {
						// prefill answers for array of sections
						ArrayList<HashMap<String, Object>> arrayOfSection = (ArrayList<HashMap<String, Object>>) ParentFieldFragment.getValueFromAnswerFor(tempModelSchemaProperty.getFieldCompositeKey(), tempAnswers);
						if (UtilitiesArray.notBlank(arrayOfSection)) {
							// The base key is saved once, so each pass builds items#0, items#1 and
							// so on, rather than stacking suffixes like items#0#1.
							String fieldCompositeKey = tempModelSchemaProperty.getFieldCompositeKey();
							for (int i = 0; i < arrayOfSection.size(); i++) {
								if (getView() == null) return;
								tempModelSchemaProperty.setFieldCompositeKey(fieldCompositeKey + "#" + i);
								for (String fieldName : tempModelSchemaProperty.getItems().getProperties().keySet()) {
									ModelSchemaProperty fieldSchema = tempModelSchemaProperty.getItems().getProperties().get(fieldName);
									if (It.isNotNull(fieldSchema)) {
										// Each child's key becomes parentKey#i.fieldName. For
										// example, "qty" under "items" in pass 2 becomes
										// items#2.qty.
										fieldSchema.setFieldCompositeKey(tempModelSchemaProperty.getFieldCompositeKey() + "." + fieldName);
									}
								}
								tempModelSchemaProperty.setProperties(tempModelSchemaProperty.getItems().getProperties());
								tempModelSchemaProperty.setOrder(tempModelSchemaProperty.getItems().getOrder());

								// $n is set to the count returned by getInitialArrayAnswerCount on
								// the original property, the same value on every pass.
								engine.property("$n", modelSchemaProperty.getInitialArrayAnswerCount());
								applyLogicToAllProperties(tempModelSchemaProperty, engine, tempAnswers);
							}
						}
						// After the section, $n is set to -1 so later predicates outside the
						// repeat do not see a stale count.
						engine.property("$n", -1);
					}
				}
				// applying logic to section of model type type array
				else if (modelSchemaProperty.getType().equals("array")) {
					// Each answer index gets its own per-item schema from ArrayFormField, and the
					// walk recurses on it with $n set the same way as for repeated sections.
					ArrayList answers = (ArrayList) ParentFieldFragment.getValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), tempAnswers);
					if (UtilitiesArray.notBlank(answers)) {
						for (int i = 0; i < answers.size(); i++) {
							if (getView() == null) return;
							engine.property("$n", modelSchemaProperty.getInitialArrayAnswerCount());
							applyLogicToAllProperties(ArrayFormField.createFieldModelSchemaProperty(modelSchemaProperty, i), engine, tempAnswers);
						}
					}
					engine.property("$n", -1);
				}
			}
		}
	}

	// apply predicate logic for only those keys which are present in dependent key list.
	private void applyLogicToParticularProperties(ModelSchemaProperty modelSchemaPropertyAfterPrefillAndT20, List<String> dependentKeysList, JSContext engine, HashMap tempAnswers) {
		// Unlike the full walk, this one only looks up the listed keys and never sets $n. It
		// recurses only into section properties, not into array fields.
		if (modelSchemaPropertyAfterPrefillAndT20 != null && !It.isFalse(isViewAttached())) {
			final HashMap<String, ModelSchemaProperty> properties = modelSchemaPropertyAfterPrefillAndT20.getProperties();

			if (It.isEmptyList(dependentKeysList))
				return;

			HashMap<String, Integer> iterableValues = getIterableValues(modelSchemaPropertyAfterPrefillAndT20.getFieldCompositeKey());
			for (Map.Entry<String, Integer> entry : iterableValues.entrySet()) {
				engine.property("" + entry.getKey(), entry.getValue());
			}

			// applying logic to only those keys which are present in dependent key list.
			for (String key : dependentKeysList) {
				ModelSchemaProperty modelSchemaProperty = properties.get(key);
				if (modelSchemaProperty == null) continue;
				modelSchemaProperty.setFieldName(key);

				final ArrayList<Predicate> predicates = modelSchemaProperty.getPredicates();   //getting the predicates of the field
				if (It.isNotEmptyList(predicates)) {
					for (Predicate predicate : predicates) {

						switch (predicate.getAction()) {
							case "SHOW":
								getView().performLogicForShowPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty);
								break;
							case "VALIDATE":
								getView().performLogicFormValidatePredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
							case "CALC":
								getView().performLogicFormCalcPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
							case "COPY":
								getView().performLogicFormCopyPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
							case "APPLY_ACCESS_MATRIX":
								getView().performLogicForApplyAccessMatrixPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty);
								break;
							case "MAKE_MANDATORY":
								getView().performLogicForMakeMandatoryPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty);
								break;
							case "OPTION_FILTER":
								getView().performLogicForOptionFilerPredicate(engine, modelSchemaProperty.getFieldCompositeKey(), predicate, modelSchemaProperty, tempAnswers);
								break;
						}
					}
				}
				if (modelSchemaProperty.getDescription().equals("section")) {
					ModelSchemaProperty tempModelSchemaProperty = CommonUtility.cloneObjectToClass(modelSchemaProperty, ModelSchemaProperty.class);
					// The sublist is a view that starts at the current key itself. For [address,
					// city], reaching the section "address" recurses with [address, city] against
					// the clone's properties. indexOf finds the first match, so with duplicate
					// keys the sublist starts at the first one.
					List<String> dependentKeysNewList = dependentKeysList.subList(dependentKeysList.indexOf(key), dependentKeysList.size());
					applyLogicToParticularProperties(tempModelSchemaProperty, dependentKeysNewList, engine, tempAnswers);
				}
			}

		}
	}

	/**
	 * Keys without a dot become one-element lists.
	 */
	private ArrayList<ArrayList> getListOfDependentKeys(List<String> list) {
		ArrayList<ArrayList> arrayList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			ArrayList tempArrayList = new ArrayList();
			String key = list.get(i);
			if (key.contains(".")) {
				String[] split = key.split("\\.");
				for (int j = 0; j < split.length; j++) {
					tempArrayList.add(split[j]);
					// The same segment list is added once per segment. For example, ["name",
					// "address.city"] gives [[name], [address, city], [address, city]], and the
					// last two are the same list object.
					arrayList.add(tempArrayList);
				}
			} else {
				tempArrayList.add(key);
				arrayList.add(tempArrayList);
			}
		}
		return arrayList;
	}

	// get the number of times array will execute the codes(predicates and validation.....)
	public static HashMap<String, Integer> getIterableValues(String key) {
		// Successive '#' markers are named $i, $j, $k and so on, in order along the key.
		char counter = 'i';
		HashMap<String, Integer> hashMap = new HashMap<>();
		if (It.isEmpty(key) || It.isFalse(key.contains("#"))) return hashMap;
		for (int i = 0; i < key.length(); i++) {
			if (key.charAt(i) == '#') {
				String substring = key.substring(i + 1);
				int endOfNumber = 0;
				if (substring.contains(".")) {
					// The index runs from just after '#' up to the next '.', or to the end of the
					// key. "items#3" gives 3, and "a#2.b#0.c" gives $i=2 and $j=0. A non-numeric
					// index throws NumberFormatException.
					endOfNumber = substring.indexOf(".");
					Integer iterationNumber = Integer.parseInt(substring.substring(0, endOfNumber));
					hashMap.put("$" + counter, iterationNumber);
				} else {
					Integer iterationNumber = Integer.parseInt(substring);
					hashMap.put("$" + counter, iterationNumber);
				}
				counter++;
			}
		}
		return hashMap;
	}

	// generate the key which is used in js context
	private String getJSKeyCode(String key) {
		String temp = "";

		for (int i = 0; i < key.length(); i++) {
			if (key.charAt(i) == '#') {
				// Only the single character after '#' is bracketed, so indexes must be one digit
				// and '#' cannot end the key. For example, "items#2.qty" becomes "items[2].qty".
				temp += "[" + key.charAt(++i) + "]";
			} else
				temp += key.charAt(i);
		}
		return temp;
	}

	public JSContext getJsContext() {
		// The view uses this same engine in its predicate callbacks, so they read the globals this
		// presenter wrote.
		return engine;
	}

	/**
	 * Field values are copied in onPostExecute of an async task whose background step does
	 * nothing. The progress bar shown here is dismissed there, after the copy.
	 */
	public void fillTheFormUsingMasterData(MasterDataPojo masterData1, ViewGroup container, FormField fieldAnswer) {

		try {
			UtilitiesApplication.showProgressBarWithMessage("Processing please wait...");
			new RxAsyncTask<>(getCompositeDisposable()).execute(new RxAsyncTask.RxAsyncTaskApi() {

				@Override
				public void doInBackground() {
				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onPostExecute() {

					super.onPostExecute();
					if (container!=null) {
						ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
						// Only direct children of the container are scanned, so FormFields nested
						// inside other view groups are not filled.
						for (int i = 0; i < container.getChildCount(); i++) {
							if (container.getChildAt(i) instanceof FormField) {
								FormField formField = (FormField) container.getChildAt(i);
								final HashMap<String, Object> used4DArray = masterData1.getData();
								for (Object field_name : used4DArray.keySet()) {

									// A field is filled when its column key equals a key of the
									// record's data map; fields whose column key is null are never
									// filled.
									if (formField.modelSchemaProperty.getColumnKey() != null && formField.modelSchemaProperty.getColumnKey().equals(field_name)) {
										if ("multimedia".equalsIgnoreCase(formField.modelSchemaProperty.getDescription())) {
											MediaAnswer mediaAnswerTemplate = null;
											Object uri = used4DArray.get(field_name);
											if (used4DArray.get(field_name) != null) {
												// A stored value that is already a MediaAnswer is
												// used as is; otherwise Jackson converts the map
												// form. A null value sets the field to null.
												mediaAnswerTemplate = uri instanceof MediaAnswer ? (MediaAnswer) uri : objectMapper.convertValue(uri, MediaAnswer.class);
											}
											formField.setValue(mediaAnswerTemplate);
										} else if ("string_list".equalsIgnoreCase(formField.modelSchemaProperty.getDescription())) {
											formField.setValue(used4DArray.get(field_name));
										} else
											formField.setValue(used4DArray.get(field_name));
									}
								}
							}
						}
					}
					UtilitiesApplication.dismissProgressBar();
					// Once the fields are filled the progress bar is dismissed. The view steps
					// that follow are skipped if the view has gone.
					if (getView() == null) return;
					/**
					 * close the search here
					 * */
					if (getView().getParentFieldInterface() != null)
						getView().getParentFieldInterface().closeSearch();
					getView().hidingAndShowView();
					if (getView().getParentFieldInterface() != null && getView().getParentFieldInterface().getBreadCrumbView() != null) {
						// The breadcrumb is only changed when it is GONE, so an INVISIBLE
						// breadcrumb stays as it is.
						if(getView().getParentFieldInterface().getBreadCrumbView().getVisibility()==View.GONE)
						getView().getParentFieldInterface().getBreadCrumbView().setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
