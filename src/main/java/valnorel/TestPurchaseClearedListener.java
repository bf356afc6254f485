/*
 * Once purchases have been consumed, shows a long toast on the owner's activity saying test
 * purchases are cleared and asking for a restart.
 */
package valnorel;

class TestPurchaseClearedListener implements ClearedListener {
	
	final TestPurchaseClickListener owner;
	
	TestPurchaseClearedListener(TestPurchaseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete() {
		ToastUtils.showLongToast(owner.activity, "Test purchases cleared. Please exit ExamplePhone and start it again.");
	}
}
