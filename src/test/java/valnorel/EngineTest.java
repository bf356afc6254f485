package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnorel.android.msg.transaction.SipMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	@Test
	public void engineStartsWithTheAppAndThePollingServiceDeliversItsCallbacks() throws Exception
	{
		AppDriver.startApp();
		VoipContext engine = VoipContext.getInstance();
		// initDefaultConfiguration and initCodecs ran as the engine started: ports set, codec list
		// from the settings, telephone events last.
		assertTrue(engine.isReady());
		// A port above 0 shows that the default network configuration was applied.
		assertTrue(engine.getNetworkConfig().port > 0);
		List<CodecType> codecs = new ArrayList<CodecType>(ShadowSipEngine.codecs());
		assertTrue(codecs.size() > 1);
		assertEquals(CodecType.CODEC_TEL_EVENT, codecs.get(codecs.size() - 1));

		// A SIP MESSAGE reaches the engine. No poll from here: the app's polling service hands it
		// to VoipContext, which broadcasts it to the messages part of the app.
		ShadowSipEngine.incomingMessage(1, "sip:bob@sip.example.org", "sip:alice@sip.example.org", "hello");
		Intent received = null;
		// Waits at most 50 rounds of 100 ms. Every broadcast so far is scanned, and the last
		// matching one is kept.
		for (int i = 0; i < 50 && received == null; i++)
		{
			AppDriver.idle(100);
			for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				if ("com.valnorel.android.msg.transaction.SIP_MESSAGE_RECEIVED".equals(broadcast.getAction()))
					received = broadcast;
		}
		SipMessage message = received.getParcelableExtra("message");
		assertEquals("hello", message.body);
		assertEquals("sip:bob@sip.example.org", message.fromContact);
		// The polling service has drained the engine's event queue.
		assertEquals(0, ShadowSipEngine.pendingEvents());
	}
}
