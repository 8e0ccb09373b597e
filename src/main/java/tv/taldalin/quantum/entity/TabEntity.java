/*
 * Holds a tab's title and its selected and unselected icon ids, fixed at construction, and hands
 * them to the tab layout through the CustomTabEntity getters.
 */
package tv.taldalin.quantum.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the main tab strip: its title and its two icons.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * Drawable resource ids, stored as given, so a 0 is not rejected here.
     */
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
