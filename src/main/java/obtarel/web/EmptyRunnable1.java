package obtarel.web;

/**
 * run does nothing, so posting this task has no effect.
 */
class EmptyRunnable1 implements Runnable{
    final JsAppCommon owner;

    EmptyRunnable1(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {}
}
