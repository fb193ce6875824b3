/*
 * Switches GlobalURL between its TEST and ONLINE environments and checks that setup rewrites each
 * derived URL and the MQTT choice while DOMAIN_ONLINE stays unchanged.
 */
package org.quatetra.youyan.content;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalURLTest {

    /**
     * GlobalURL's fields are static, so the test puts them back to ONLINE for any tests that run
     * after it in the same process.
     */
    @After
    public void backOnline() {
        GlobalURL.setup(GlobalURL.Environment2.ONLINE);
    }

    @Test
    public void setupMovesEveryUrlBetweenDomainsAndKeepsTheConstants() {
        GlobalURL.setup(GlobalURL.Environment2.TEST);
        assertEquals("http://test.vision.example", GlobalURL.DOMAIN);
        assertEquals("http://test.vision.example:3001/check/version/checkVersion?", GlobalURL.CHECK_VERSION);
        assertEquals("http://test.vision.example:9090/Agreement.htm?", GlobalURL.SERVER_URL);
        // MQTT takes the matching constant, MQTT_TEST here and MQTT_ONLINE below, rather than a
        // URL built from the domain.
        assertEquals(GlobalURL.MQTT_TEST, GlobalURL.MQTT);
        assertEquals("http://app.vision.example", GlobalURL.DOMAIN_ONLINE);

        GlobalURL.setup(GlobalURL.Environment2.ONLINE);
        assertEquals("http://app.vision.example/mobileShopping?", GlobalURL.SHOPPING);
        assertEquals("http://app.vision.example:9090/Agreement.htm?", GlobalURL.SERVER_URL);
        assertEquals(GlobalURL.MQTT_ONLINE, GlobalURL.MQTT);
    }
}
