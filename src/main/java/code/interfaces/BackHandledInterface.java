package code.interfaces;

import code.fragments.BackHandledFragment;

/**
 * Receives the fragment that currently handles back presses.
 */
public interface BackHandledInterface {

    /**
     * Called with the fragment that should get the next back press.
     */
    void setSelectedFragment(BackHandledFragment backHandledFragment);
}
