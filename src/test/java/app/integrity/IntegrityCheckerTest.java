/*
 * Checks that IntegrityChecker.processParams leaves a parameter map unchanged, both before
 * initialize and after it when no model is available. The map is compared against a copy taken at
 * the start.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckerTest {

    @Test
    public void paramsPassUnchangedBeforeInitializeAndUnflaggedWithoutAModel() {
        Map<String, String> params = new HashMap<>();
        params.put("fb_content", "shoes");
        params.put("email", "someone@example.com");
        // The copy is taken before any call, because the later checks compare that same map
        // object.
        Map<String, String> expected = new HashMap<>(params);

        IntegrityChecker.processParams(params);
        assertEquals(expected, params);

        IntegrityChecker.initialize();
        IntegrityChecker.processParams(params);
        assertEquals(expected, params);
    }
}
