package valnorel;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

class FragmentAnimationListener implements Animation.AnimationListener {
	
    final FragmentManagerImpl owner;
    
    final Fragment fragment;

    FragmentAnimationListener(FragmentManagerImpl manager, Fragment fragment2) {
        this.owner = manager;
        this.fragment = fragment2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing dz before moving the fragment makes a repeated end callback do nothing. The
        // move then uses the fragment's dA value.
        if (this.fragment.dz != null) {
            this.fragment.dz = null;
            this.owner.moveToState(this.fragment, this.fragment.dA, 0, 0, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
