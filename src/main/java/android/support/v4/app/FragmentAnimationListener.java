package android.support.v4.app;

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
        // Clearing mAnimatingAway before moving the fragment makes a repeated end callback do nothing. The
        // move then uses the fragment's mStateAfterAnimating value.
        if (this.fragment.mAnimatingAway != null) {
            this.fragment.mAnimatingAway = null;
            this.owner.moveToState(this.fragment, this.fragment.mStateAfterAnimating, 0, 0, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
