/*
 * Sets AdapterSimple's skipNextNotify back to true once the delay posted by its
 * notifyDataSetChanged has passed.
 */
package acore.override.adapter;

class NotifyResetTask implements Runnable {
    final AdapterSimple owner;

    NotifyResetTask(AdapterSimple adapterSimple) {
        this.owner = adapterSimple;
    }

    @Override
    public void run() {
        this.owner.skipNextNotify = true;
    }
}
