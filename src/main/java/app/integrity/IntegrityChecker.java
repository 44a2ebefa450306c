/*
 * Screens event parameter maps with the Facebook on-device integrity model. initialize must run
 * first: it sets enabled and reads the integrity gatekeeper, and processParams does nothing until
 * then. processParams checks each key and value through isViolation, which calls runDetection.
 * Flagged entries move into a JSON object stored under "_onDeviceParams", with values kept only
 * when the gatekeeper is on. Each method first checks CrashShieldHandler and routes any throwable
 * to it instead of throwing.
 */
package app.integrity;

import com.facebook.FacebookSdk;
import com.facebook.internal.FetchedAppGateKeepersManager;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.facebook.appevents.ml.ModelManager;

import org.json.JSONObject;

public final class IntegrityChecker {
    /**
     * Stays false until initialize reads the gatekeeper; while false, flagged values are recorded
     * as empty strings.
     */
    private static boolean integrityFeatureOn;
    /**
     * Gate for processParams; set by initialize even if the gatekeeper lookup that follows throws.
     */
    private static boolean enabled;

    public static void initialize() {
        if (CrashShieldHandler.isObjectCrashing(IntegrityChecker.class)) return;
        try {
            enabled = true;
            integrityFeatureOn = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false);
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, IntegrityChecker.class);
        }
    }

    private static String runDetection(String text) {
        if (CrashShieldHandler.isObjectCrashing(IntegrityChecker.class)) return null;
        try {
            // The model gets one row of 30 zero dense features, so only the text affects the
            // prediction.
            float[] dense = new float[30];
            Arrays.fill(dense, 0.0f);
            float[][] denseArray = {dense};
            String[] texts = {text};
            String[] predictions = ModelManager.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, denseArray, texts);
            // A null prediction array counts as "none", meaning no violation.
            if (predictions == null) {
                return "none";
            }
            // Only one text is sent, so only the first prediction is read.
            return predictions[0];
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, IntegrityChecker.class);
            // A null return also counts as a violation in isViolation, because it is not equal to
            // "none".
            return null;
        }
    }

    public static void processParams(Map<String, String> map) {
        if (CrashShieldHandler.isObjectCrashing(IntegrityChecker.class)) return;
        try {
            if (enabled) {
                if (map.size() != 0) {
                    // Any exception ends the scan silently; entries already removed stay removed
                    // and "_onDeviceParams" is not written.
                    try {
                        // Iterating a copy of the keys lets map.remove run inside the loop without
                        // disturbing the keySet being walked.
                        List keys = new ArrayList(map.keySet());
                        JSONObject onDeviceParams = new JSONObject();
                        Iterator it = keys.iterator();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = map.get(key);
                            // Flagged entries are moved from the map into "_onDeviceParams"
                            if (isViolation(key) || isViolation(value)) {
                                map.remove(key);
                                if (!integrityFeatureOn) {
                                    // The key is still recorded, with an empty value, when the
                                    // integrity feature is off.
                                    value = "";
                                }
                                onDeviceParams.put(key, value);
                            }
                        }
                        // The map gains "_onDeviceParams" only when at least one entry was
                        // flagged.
                        if (onDeviceParams.length() != 0) {
                            map.put("_onDeviceParams", onDeviceParams.toString());
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, IntegrityChecker.class);
        }
    }

    private static boolean isViolation(String text) {
        boolean violation = false;
        if (CrashShieldHandler.isObjectCrashing(IntegrityChecker.class)) return false;
        try {
            // Any result other than exactly "none", including null, marks the text as a violation.
            if (!"none".equals(runDetection(text))) {
                violation = true;
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, IntegrityChecker.class);
        }
        return violation;
    }
}
