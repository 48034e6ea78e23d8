/*
 * Holds one on/off flag, off by default, shared through singleton injection.
 */
package tasks.combat;

import javax.inject.Singleton;

@Singleton
public class ToggleState {

    private boolean enabled = false;

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

}
