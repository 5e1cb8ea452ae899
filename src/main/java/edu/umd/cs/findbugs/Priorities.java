package edu.umd.cs.findbugs;

/**
 * Interface to describe bug confidence priorities.
 */
public interface Priorities {
    /** Bug severity/confidence high priority value. */
    int HIGH_PRIORITY = 1;

    /** Bug severity/confidence normal priority value. */
    int NORMAL_PRIORITY = 2;

    /** Bug severity/confidence low priority value. */
    int LOW_PRIORITY = 3;

    /** Bug severity/confidence exp priority value. */
    int EXP_PRIORITY = 4;

    /** Ignore priority value. */
    int IGNORE_PRIORITY = 5;
}
