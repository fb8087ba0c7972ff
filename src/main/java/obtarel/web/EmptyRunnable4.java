package obtarel.web;

/**
 * run does nothing, so posting this task has no effect.
 */
class EmptyRunnable4 implements Runnable {
    final JsAppCommon owner;

    EmptyRunnable4(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {}
}
