/*
 * Each method maps a combined window or period index to a child with z or y, subtracts that
 * child's value from F or E, hands the local index to the child from I, and adds the same value
 * back to the child's answer. The navigation methods f, h, j and q walk children in index order,
 * or through shuffleOrder when shuffling is on, and step over any child whose v() is true. Uids
 * are built with D and split with A and B, so g, l, m, r and t all share one Pair layout.
 * Subclasses supply every per-child lookup through the abstract methods.
 */
package h1;

import a1.q1_2;

import android.util.Pair;

import n1.v0_2;

/**
 * Joins child timelines into one. Window and period indices are offsets into a child, and uids are
 * Pair(child uid, period uid). When isAtomic is true, shuffling is ignored and repeat mode 1 is treated
 * as 2.
 */
public abstract class a_2 extends q1_2 {
    private final boolean isAtomic;
    private final v0_2 shuffleOrder;
    private final int childCount;

    public a_2(boolean isAtomic, v0_2 shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        // childCount is fixed at construction from shuffleOrder.b() and bounds the child indices walked
        // below.
        childCount = shuffleOrder.b();
    }

    private int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        // In order, the next child is index + 1 and the last gives -1. With childCount = 3: 0 to 1, 1 to 2,
        // 2 to -1.
        return shuffleModeEnabled ? shuffleOrder.f(childIndex) : childIndex < childCount - 1 ? childIndex + 1 : -1;
    }

    private int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        // The mirror of getNextChildIndex: child 0 has no previous child and gives -1.
        return shuffleModeEnabled ? shuffleOrder.e(childIndex) : childIndex > 0 ? childIndex - 1 : -1;
    }

    @Override
    public int f(boolean shuffleModeEnabled) {
        // With no children there is no first window.
        if (childCount == 0) {
            return -1;
        }
        shuffleModeEnabled = isAtomic ? false : shuffleModeEnabled;
        int childIndex = shuffleModeEnabled ? shuffleOrder.d() : 0;

        // Children whose v() is true are stepped over, and running off the last child gives -1.
        // Example with three children where only child 0's v() is true: the loop moves to child 1,
        // and the result is F(1) plus child 1's own f.
        while (I(childIndex).v()) {
            childIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }
        return F(childIndex) + I(childIndex).f(shuffleModeEnabled);
    }

    @Override
    public final int g(Object uid) {
        // D only ever builds Pair objects, so any other uid gets -1 here instead of a
        // ClassCastException in A or B.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Object childUid = B(uid);
        Object periodUid = A(uid);
        int childIndex = x(childUid);
        if (childIndex == -1) {
            return -1;
        }
        int periodIndexInChild = I(childIndex).g(periodUid);
        // Example: if E(childIndex) is 5 and the child finds the period at 2, the result is 7.
        return periodIndexInChild == -1 ? -1 : E(childIndex) + periodIndexInChild;
    }

    @Override
    public int h(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        shuffleModeEnabled = isAtomic ? false : shuffleModeEnabled;
        // Starts from the last child, or from shuffleOrder.h() with shuffling, and walks backwards
        // with the same skipping as f.
        int childIndex = shuffleModeEnabled ? shuffleOrder.h() : childCount - 1;
        while (I(childIndex).v()) {
            childIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }

        return F(childIndex) + I(childIndex).h(shuffleModeEnabled);
    }

    @Override
    public int j(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (isAtomic) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }
        // Example: windowIndex 7 in a child whose F is 5 is passed to the child as local window 2.
        int childIndex = z(windowIndex);
        int firstWindowIndexInChild = F(childIndex);
        // Repeat mode 2 reaches the child as 0 so that the child does not wrap on its own;
        // wrapping across all children happens at the end of this method. Other modes pass through
        // unchanged.
        int nextWindowIndexInChild = I(childIndex).j(windowIndex - firstWindowIndexInChild, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            return firstWindowIndexInChild + nextWindowIndexInChild;
        }

        // The child had no next window, so the walk moves to the next child whose v() is false and
        // enters at that child's first window.
        int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != -1 && I(nextChildIndex).v()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return F(nextChildIndex) + I(nextChildIndex).f(shuffleModeEnabled);
        }
        // Past the last child, repeat mode 2 wraps to this timeline's first window, and any other
        // mode ends with -1.
        return repeatMode == 2 ? f(shuffleModeEnabled) : -1;
    }

    @Override
    public final q1_2.b_2 l(int periodIndex, q1_2.b_2 period, boolean setIds) {
        int childIndex = y(periodIndex);
        int firstWindowIndexInChild = F(childIndex);
        int firstPeriodIndexInChild = E(childIndex);
        // The child fills period in place using the local index, and the lines that follow shift
        // it into this timeline's numbering.
        I(childIndex).l(periodIndex - firstPeriodIndexInChild, period, setIds);
        period.c += firstWindowIndexInChild;
        if (setIds) {
            // period.b is replaced only when setIds is true, by a Pair of the child's C value and
            // d1.a_2.e applied to the child's uid.
            period.b = D(C(childIndex), d1.a_2.e(period.b));
        }
        return period;
    }

    @Override
    public final q1_2.b_2 m(Object uid, q1_2.b_2 period) {
        // Unlike g, this method does no Pair check, so uid must be a Pair or the cast in B throws
        // ClassCastException.
        Object childUid = B(uid);
        Object periodUid = A(uid);
        int childIndex = x(childUid);
        int firstWindowIndexInChild = F(childIndex);
        I(childIndex).m(periodUid, period);
        period.c += firstWindowIndexInChild;
        // The caller's combined uid is stored as given instead of being rebuilt with D.
        period.b = uid;
        return period;
    }

    @Override
    public int q(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (isAtomic) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }
            shuffleModeEnabled = false;
        }

        int childIndex = z(windowIndex);
        int firstWindowIndexInChild = F(childIndex);
        // This mirrors j: repeat mode 2 reaches the child as 0, a child with no previous window
        // hands over to the previous child's last window, and wrapping goes to this timeline's
        // last window.
        int previousWindowIndexInChild = I(childIndex).q(windowIndex - firstWindowIndexInChild, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (previousWindowIndexInChild != -1) {
            return firstWindowIndexInChild + previousWindowIndexInChild;
        }

        int previousChildIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
        while (previousChildIndex != -1 && I(previousChildIndex).v()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return F(previousChildIndex) + I(previousChildIndex).h(shuffleModeEnabled);
        }
        return repeatMode == 2 ? h(shuffleModeEnabled) : -1;
    }

    @Override
    public final Object r(int windowIndex) {
        int childIndex = y(windowIndex);
        int firstPeriodIndexInChild = E(childIndex);
        Object periodUidInChild = I(childIndex).r(windowIndex - firstPeriodIndexInChild);
        return D(C(childIndex), periodUidInChild);
    }

    @Override
    public final q1_2.d_2 t(int windowIndex, q1_2.d_2 window, long defaultPositionProjectionUs) {
        int childIndex = z(windowIndex);
        int firstWindowIndexInChild = F(childIndex);
        int firstPeriodIndexInChild = E(childIndex);
        I(childIndex).t(windowIndex - firstWindowIndexInChild, window, defaultPositionProjectionUs);
        Object uid = C(childIndex);
        // A window uid equal to q1_2.d_2.r is replaced by the child's C value alone, and any other
        // uid is paired with that value.
        window.a = q1_2.d_2.r.equals(window.a) ? uid : D(uid, window.a);
        // o and p are shifted by the same E value that the period methods subtract.
        window.o += firstPeriodIndexInChild;
        window.p += firstPeriodIndexInChild;
        return window;
    }

    protected abstract Object C(int childIndex);

    protected abstract int E(int childIndex);

    protected abstract int F(int childIndex);

    protected abstract q1_2 I(int childIndex);

    protected abstract int x(Object childUid);

    protected abstract int y(int periodIndex);

    protected abstract int z(int windowIndex);

    /**
     * A returns the Pair's second element and B returns its first, matching D(first, second); both
     * casts are unchecked.
     */
    public static Object A(Object object) {
        return ((Pair) object).second;
    }

    public static Object B(Object object) {
        return ((Pair) object).first;
    }

    public static Object D(Object first, Object second) {
        return Pair.create(first, second);
    }
}
