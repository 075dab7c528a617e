/*
 * Defers a filter update to the thread that runs it. Changes made to the caller's array before run
 * are therefore seen.
 */
package com.evmeto.lib.xdanmuku.client;

/**
 * Runnable that passes the stored array, kept by reference and not copied, to setFilters.
 */
class SetFiltersTask implements Runnable {
    final DanmukuClient owner;
    final String[] values;

    SetFiltersTask(DanmukuClient owner, String[] values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void run() {
        owner.nativeClient.setFilters(values);
    }

}
