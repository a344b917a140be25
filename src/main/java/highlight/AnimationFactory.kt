/*
 * Builds a new scale-in animation on each call through a static factory. It grows a view from half
 * size to full size about the view's own centre.
 */
package highlight

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

class AnimationFactory {

    companion object {
        /**
         * 缩放动画
         *
         * @return 动画
         */
        @JvmStatic
        fun create(): Animation {
            // Both axes scale from 0.5 to 1.0, and the pivots of 0.5 relative to self put the
            // scaling centre at the view's middle.
            val animation = ScaleAnimation(
                0.5f,
                1.0f,
                0.5f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )

            // Runs for 300 ms and slows down towards its end.
            animation.duration = 300
            animation.interpolator = DecelerateInterpolator()
            return animation
        }
    }
}
