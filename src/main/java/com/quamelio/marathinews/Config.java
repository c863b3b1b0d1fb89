/*
 * Builds the ordered list of navigation entries the app offers. Each NavItem gets a title, an icon
 * resource, a type, the fragment class that shows it, and its data. That data is a feed URL for
 * RssFragment entries, a web URL for the WebviewFragment entry, or null plus a list of search
 * phrases for GoogleFragment entries. The three phrase lists are filled first so they exist when
 * their items are built. A section entry near the end comes before the Favorites and Settings
 * entries.
 */
package com.quamelio.marathinews;

import com.quamelio.marathinews.fav.ui.FavFragment;
import com.quamelio.marathinews.google.ui.GoogleFragment;
import com.quamelio.marathinews.rss.ui.RssFragment;
import com.quamelio.marathinews.web.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * Returns a new list on every call. Entries keep the order of the add calls, so moving an add
     * call moves that entry in the list.
     */
    public static List<NavItem> configuration() {

        List<NavItem> items = new ArrayList<NavItem>();

        // Search phrases for the first GoogleFragment entry. Order is kept, and each phrase is
        // stored as typed, spaces included.
        List<String> christmasdecorationsideasforoffices = new ArrayList<String>();
        christmasdecorationsideasforoffices.add("christmas decorations ideas for office");
        christmasdecorationsideasforoffices.add("christmas decorations ideas for shop");
        christmasdecorationsideasforoffices.add("christmas decorations ideas for office cubicles");

        // Second phrase list, with five phrases, used by the home decorations entry.
        List<String> christmasdecorationsideasforhome = new ArrayList<String>();
        christmasdecorationsideasforhome.add("christmas decorations ideas for living room");
        christmasdecorationsideasforhome.add("modern christmas decorations ideas 2013");
        christmasdecorationsideasforhome.add("christmas decorations ideas for home");
        christmasdecorationsideasforhome.add("christmas decorations ideas for outside of house");
        christmasdecorationsideasforhome.add("christmas decorations ideas homemade");

        List<String> christmastreedecorationsideas = new ArrayList<String>();
        christmastreedecorationsideas.add("simple christmas tree decorations ideas");
        christmastreedecorationsideas.add("christmas tree decorations ideas red and gold");
        christmastreedecorationsideas.add("blue and silver christmas tree decorations ideas");
        christmastreedecorationsideas.add("modern christmas tree decorations ideas");
        christmastreedecorationsideas.add("homemade christmas tree decorations kids");



        // The eight RSS entries share the menu icon and the EXTRA type. Only the title and the
        // feed URL in the fifth argument differ.
        items.add(new NavItem("ताज्या ", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class, "https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Fmaharashtra%2Frssfeedsection%2F2429066.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("राष्ट्र", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Fnation%2Frssfeedsection%2F2429064.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("आंतरराष्ट्रीय", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Finternational%2Frssfeedsection%2F47416501.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("व्यवसाय", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Fbusiness%2Frssfeedsection%2F47416711.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("क्रीडा", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Fsports%2Frssfeedsection%2F2429056.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("सिनेमा", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Fcinemagic%2Frssfeedsection%2F19359255.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("जीवन शैली", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Flifestyle%2Frssfeedsection%2F2429025.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        items.add(new NavItem("संपादकीय", R.drawable.menu_icon, NavItem.EXTRA, RssFragment.class,"https://www.freefullrss.com/feed.php?url=http%3A%2F%2Fmaharashtratimes.indiatimes.com%2Fedit%2Frssfeedsection%2F2429054.cms&max=10&links=remove&exc=1&submit=Create+Full+Text+RSS"));
        // Passes 0 where the other entries pass a drawable resource id, and hands its URL to
        // WebviewFragment.
        items.add(new NavItem("Download Our Applications", 0 , NavItem.EXTRA, WebviewFragment.class, "https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        // Six-argument form: the URL slot is null and the phrase list goes in the last argument
        // instead.
        items.add(new NavItem("Christmas decorations ideas for offices", R.drawable.menu_icon, NavItem.EXTRA, GoogleFragment.class, null, christmasdecorationsideasforoffices));
        items.add(new NavItem("Christmas decorations ideas for home", R.drawable.menu_icon, NavItem.EXTRA, GoogleFragment.class, null, christmasdecorationsideasforhome));
        items.add(new NavItem("Christmas tree decorations ideas", R.drawable.menu_icon, NavItem.EXTRA, GoogleFragment.class, null, christmastreedecorationsideas));
        // Two-argument form with type SECTION: a title only, with no icon, fragment or data.
        items.add(new NavItem("Device", NavItem.SECTION));
        items.add(new NavItem("Favorites", R.drawable.ic_action_settings, NavItem.EXTRA, FavFragment.class, null));
        // SettingsFragment is used without an import, so it belongs to this same package.
        items.add(new NavItem("Settings", R.drawable.ic_action_settings, NavItem.EXTRA, SettingsFragment.class,  null));

        return items;
    }
}
