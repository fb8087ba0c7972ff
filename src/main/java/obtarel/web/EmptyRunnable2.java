package obtarel.web;

/**
 * run does nothing, so posting this task has no effect.
 */
class EmptyRunnable2 implements Runnable{
    final JsAppCommon owner;

    EmptyRunnable2(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {}
}
