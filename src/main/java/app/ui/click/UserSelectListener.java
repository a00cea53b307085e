package app.ui.click;

import com.client.service.model.VImpactUser;

/**
 * Hears which player's avatar on an impact list was tapped.
 */
public interface UserSelectListener {
    void onSelect(VImpactUser user);
}
