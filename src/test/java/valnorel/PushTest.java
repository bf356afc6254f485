package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.push.PushGcmListenerService;
import com.valnorel.android.push.PushInstanceIDListenerService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valnorel.stubs.ShadowSipEngine;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	/** The app keeps process-wide singletons, so both jobs run from one start. */
	@Test
	public void aPushRefreshesTheActiveAccountAndATokenRefreshIsKept() throws Exception
	{
		Account alice = AppDriver.addAccount("alice", true);
		Account bob = AppDriver.addAccount("bob", false);
		AppDriver.startApp();
		AppDriver.pollEngine();
		CallManager calls = CallManager.getInstance();
		assertEquals(AccountState.READY, calls.getAccountConfig(alice.getAccountId()).getState());
		// Nothing is queued after registration, so every event counted below came from the push.
		assertEquals(0, ShadowSipEngine.pendingEvents());
		// an active account saved since the start has no line yet: the push registers it
		Account carol = AppDriver.addAccount("carol", true);

		// the push library delivers a message: alice's refresh and carol's register reach the engine, bob stays off
		Robolectric.buildService(PushGcmListenerService.class, new Intent(GcmListenerBase.ACTION_RECEIVE)).create().startCommand(0, 1);
		// The push's work is queued on the engine before the service call returns.
		assertTrue(ShadowSipEngine.pendingEvents() >= 1);
		AppDriver.pollEngine();
		assertEquals(AccountState.READY, calls.getAccountConfig(alice.getAccountId()).getState());
		// Carol's register can take several polls. The loop gives up after 50 and lets the next
		// assert report the failure.
		for (int i = 0; i < 50 && calls.getAccountConfig(carol.getAccountId()).getState() != AccountState.READY; i++)
			AppDriver.pollEngine();
		assertEquals(AccountState.READY, calls.getAccountConfig(carol.getAccountId()).getState());
		// An inactive account never gets an engine config, and the push leaves it inactive.
		assertNull(calls.getAccountConfig(bob.getAccountId()));
		assertFalse(ValnorelDatabase.getInstance().getAccount(bob.getAccountId()).isActive());

		// a token refresh: RegistrationIntentService fetches the token and keeps it for the accounts
		Robolectric.buildService(PushInstanceIDListenerService.class, new Intent(InstanceIdListenerBase.ACTION_TOKEN_REFRESH)).create().startCommand(0, 1);
		Map<String, String> strings = ValnorelApp.getInstance().getStringMap();
		// The token is stored asynchronously. This waits up to 50 × 100 ms = 5 s for "pn-uri" to
		// appear.
		for (int i = 0; i < 50 && strings.get("pn-uri") == null; i++)
			AppDriver.idle(100);
		// The stored "pn-uri" must be the helper's token for an empty sender and the "GCM" scope.
		assertEquals(InstanceIdHelper.getInstance(ValnorelApp.getInstance()).getToken("", "GCM"), strings.get("pn-uri"));
		assertEquals("android", strings.get("pn-type"));
	}
}
