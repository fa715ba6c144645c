package unnamed;

/**
 * 生命周期状态，按 {@link #DESTROYED}、{@link #INITIALIZED}、{@link #CREATED}、{@link #STARTED}、
 * {@link #RESUMED} 的顺序排列。
 */
public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    /**
     * 判断此状态是否至少为 {@link #STARTED}。
     *
     * @return 此状态至少为 STARTED 时返回 true；否则返回 false。
     */
    public boolean isAtLeastStarted() {
        // Relies on declaration order, so inserting a constant changes the result. STARTED and
        // RESUMED give true.
        return this.compareTo(STARTED) >= 0;
    }
}
