/*
 * Static lookup tables, each built once when the class loads and exposed as a public static final
 * field: a list of package names, a map from package names to web domains, and a
 * question-and-answer table. The fields use raw List and Map types, so code that reads them has to
 * cast the elements. No entry is computed from device state, so changing the content means editing
 * the literals.
 */
package app.grass;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Declared abstract and has no constructors or instance members, so its three static fields are
 * its only use.
 */
public abstract class AppConfig {

    /**
     * Each entry is a complete package name, not a prefix or pattern. The bare name android
     * appears as its own entry, and two entries end in a double underscore and are kept verbatim.
     * The array is written out in full at class load, so adding a package means appending another
     * literal. None of the shown code depends on the order of the entries.
     */
    public static final List systemPackages = s7.n_2.d0(new String[]{"com.android.settings", "com.android.systemui",
            "com.android.vending", "com.google.android.gms", "com.google.android.gsf", "com.google.android.as",
            "com.android.phone", "com.android.contacts", "com.android.messaging", "com.google.android.dialer",
            "com.android.nfc", "com.google.android.setupwizard", "com.android.bluetooth", "com.android.shell",
            "com.android.keyguard", "com.android.inputmethod.latin", "com.google.android.tts",
            "com.google.android.inputmethod.latin", "com.android.printspooler", "android", "com.google.android.webview",
            "com.android.camera", "com.android.calculator2", "com.android.soundrecorder", "com.android.email",
            "com.android.deskclock", "com.google.android.networkstack.tethering", "com.google.android.ext.services",
            "com.google.android.googlequicksearchbox", "com.google.android.cellbroadcastservice",
            "com.google.android.onetimeinitializer", "com.google.android.ext.shared", "com.google.android.soundpicker",
            "com.breel.wallpapers18", "com.google.android.configupdater", "com.google.android.providers.media.module",
            "com.google.android.overlay.googlewebview", "com.google.android.hotspot2.osulogin",
            "com.google.android.adservices.api", "com.google.android.sdksandbox", "com.google.android.deskclock",
            "com.google.android.gm", "com.google.android.permissioncontroller",
            "com.google.android.connectivity.resources.goldfish.overlay",
            "com.google.android.networkstack.tethering.emulator", "com.google.android.apps.wellbeing",
            "com.google.android.captiveportallogin", "com.google.android.apps.docs",
            "com.google.android.modulemetadata", "com.google.android.markup", "com.google.android.bluetooth.services",
            "com.google.android.networkstack", "com.google.android.contacts", "com.google.android.overlay.googleconfig",
            "com.google.android.packageinstaller", "com.google.android.apps.customization.pixel",
            "com.google.android.ims", "com.google.android.tag", "com.google.android.overlay.permissioncontroller",
            "com.google.android.partnersetup", "com.google.android.apps.wallpaper.nexus",
            "com.google.android.apps.nexuslauncher", "com.google.android.nearby.halfsheet",
            "com.google.android.safetycenter.resources", "com.google.android.connectivity.resources",
            "com.google.android.feedback", "com.google.android.printservice.recommendation",
            "com.google.android.calendar", "com.google.android.documentsui", "com.google.mainline.telemetry",
            "com.google.android.systemui.gxoverlay", "com.google.mainline.adservices", "com.google.android.sdksetup",
            "com.google.android.gms.supervision", "com.google.android.overlay.pixelconfigcommon",
            "com.google.android.settings.intelligence", "com.google.android.projection.gearhead",
            "com.google.android.wifi.resources", "com.google.android.wifi.dialog", "com.google.android.apps.wallpaper",
            "com.google.android.ondevicepersonalization.services", "com.google.android.cellbroadcastreceiver",
            "android.auto_generated_rro_product__", "android.auto_generated_rro_vendor__",
            "com.google.android.apps.restore", "com.example.touchgrass", "com.sec.android.app.launcher"});

    /**
     * Keys are package names and values are lists of bare host names without a scheme. Subdomains
     * that matter, such as m.youtube.com, are listed beside the base domain rather than implied by
     * it. One app may map to several unrelated domains, for example twitter.com and x.com.
     */
    // The app's code does not read appDomains: the websites dialog starts from the app's own sites.
    public static final Map appDomains = MapsKt.mapOf(new Pair[]{
            new Pair("com.facebook.katana", s7.n_2.d0(new String[]{"facebook.com", "m.facebook.com"})),
            new Pair("com.instagram.android", n8.d_2.K("instagram.com")),
            new Pair("com.whatsapp", s7.n_2.d0(new String[]{"whatsapp.com", "web.whatsapp.com"})),
            new Pair("com.snapchat.android", n8.d_2.K("snapchat.com")),
            new Pair("com.twitter.android", s7.n_2.d0(new String[]{"twitter.com", "x.com", "mobile.twitter.com"})),
            new Pair("com.tiktok.android", n8.d_2.K("tiktok.com")),
            new Pair("com.google.android.youtube", s7.n_2.d0(new String[]{"youtube.com", "m.youtube.com"})),
            new Pair("com.netflix.mediaclient", n8.d_2.K("netflix.com")),
            new Pair("com.reddit.frontpage", s7.n_2.d0(new String[]{"reddit.com", "old.reddit.com"})),
            new Pair("com.spotify.music", s7.n_2.d0(new String[]{"spotify.com", "open.spotify.com"})),
            new Pair("com.discord", n8.d_2.K("discord.com")),
            new Pair("com.tinder", n8.d_2.K("tinder.com")),
            new Pair("com.amazon.mShop.android.shopping", n8.d_2.K("amazon.com")),
            new Pair("com.roblox.client", n8.d_2.K("roblox.com")),
            new Pair("com.linkedin.android", n8.d_2.K("linkedin.com"))});

    /**
     * Each key is the question text, and each value pairs an Integer position with the answer
     * text. Positions run from 0 to 24 in the order written, one per entry with no gaps, so a new
     * entry takes 25. Kotlin's mapOf keeps insertion order, and a later duplicate key replaces an
     * earlier one, so a repeated question would silently drop an entry; the 25 questions here are
     * all distinct. One answer separates its steps with blank lines (\n\n) and one marks a word
     * with double asterisks; both are stored as raw characters.
     */
    public static final Map faqItems = MapsKt.mapOf(new Pair[]{

            new Pair("What is Touch Grass?", new Pair(Integer.valueOf(0),
                    "Touch Grass is an app blocker that requires you to physically go outside and touch grass before unlocking your blocked apps. It helps reduce screen time and encourages outdoor breaks.")),

            new Pair("How do I block an app?", new Pair(Integer.valueOf(1),
                    "From the home screen, select the app you want to block then click 'Lock App'. They will stay locked until you touch grass or the app gets automatically unlocked after the lock period elapses")),

            new Pair("How do I unlock an app?",
                    new Pair(Integer.valueOf(2), "Touch grass or wait it out")),

            new Pair("What are routines?", new Pair(Integer.valueOf(3),
                    "Routines let you automate app blocking based on time or daily usage. They override normal single app lock behavior and enforce stricter control.")),

            new Pair("How do I set up a time-based routine?", new Pair(Integer.valueOf(4),
                    "Go to the 'Routines' tab, tap 'Create new routine', either Daily or Weekly routine, select the apps you want to lock, set start and end times, and create the routine. These apps will be locked during the set period.")),

            new Pair("How do I set up a usage-based routine?", new Pair(Integer.valueOf(5),
                    "Go to the 'Routines' tab, select 'Usage routine', choose apps, and set a daily usage limit. Once usage exceeds the limit, the app locks for the rest of the day.")),

            new Pair("How do routines affect normal locks?", new Pair(Integer.valueOf(6),
                    "When an app is locked in a routine, normal locks are ignored. To unlock apps in routines by touching grass, you'll have to first create a routine with the 'Strict Mode' option toggled off, then enabled 'Bypass Routines' in the settings. When you unlock an app, by touching grass, you'll be able to use it even if the app is in an active routine")),

            new Pair("Can I bypass a routine lock?", new Pair(Integer.valueOf(7),
                    "Yes. You have to create the routine with 'Strict Mode' toggled off and 'Bypass Routines' enabled in settings.")),

            new Pair("Why can't I bypass some routines?", new Pair(Integer.valueOf(8),
                    "If you have an active routine that has 'Strict Mode' on and have another routine that has 'Strict Mode' off and you unlock an app, the app will only bypass the routine with 'Strict Mode' off. So, if you have both routines active at the same time with the same app locked in them, the app will still be locked inside the routine with 'Strict Mode' on. You have to disable that routine when its inactive to truly bypass routines with that app")),

            new Pair("Can I combine time-based and usage-based routines?", new Pair(Integer.valueOf(9),
                    "Yes. If multiple routines target the same app, the app stays locked if **any** of the routines are currently active.")),

            new Pair("How do I check which routine is locking my app?", new Pair(Integer.valueOf(10),
                    "Tap the locked app on the home screen. If it’s locked by a routine, it will show the routine’s name and how much time or usage remains.")),

            new Pair("How do I disable a routine?", new Pair(Integer.valueOf(11),
                    "Go to the 'Routines' tab, tap the routine, and either delete it or toggle it off. Routines can only be disabled or deleted when not locking apps")),

            new Pair("How can I lock Youtube when I use it for an hour?", new Pair(Integer.valueOf(12),
                    "Go to the Routines tab. Click \"Create new routine\". Configure a Usage routine. Select Youtube in the apps to lock and set the total permitted usage to 60 minutes and activate the routine!")),

            new Pair("Why is my routine not activated?", new Pair(Integer.valueOf(13),
                    "Accessibility Access not granted or the time for the routine to start locking apps hasn't been reached yet or the routine is deactivated")),

            new Pair("How do I activate a routine?", new Pair(Integer.valueOf(14),
                    "By clicking 'Edit', then toggling the activate button")),

            new Pair("Why is this app so cool?", new Pair(Integer.valueOf(15),
                    "Because we teamed up with a lot of grass to make it work!")),

            new Pair("What is Gra$h?", new Pair(Integer.valueOf(16),
                    "Gra$h is a very rare currency made in underground sweatshops somewhere in the pacific. Very valuable")),

            new Pair("How do I earn Gra$h?", new Pair(Integer.valueOf(17),
                    "You earn Gra$h by unlocking achievements. You can also buy more if needed.")),

            new Pair("What can I use Gra$h for?", new Pair(Integer.valueOf(18),
                    "You can use Grash for unlocking apps when you can't touch grass. You can also use Gra$h to unlock more app lock slots or activate routines")),

            new Pair("Why did I not get Gra$h from achievement?", new Pair(Integer.valueOf(19),
                    "Not all achievements have gra$h rewards. When you have accessibility access disabled or your phone's time doesn't match your location, you will not get any gra$h")),

            new Pair("How can I get on leaderboards?", new Pair(Integer.valueOf(20),
                    "You have to follow the main guide in the leaderboards screen")),

            new Pair("I can't participate in the leaderboards", new Pair(Integer.valueOf(21),
                    "You have to login to be able to participate")),

            new Pair("Why is my account not in the leaderboards", new Pair(Integer.valueOf(22),
                    "If you think you broke any of the current records but your record isn't there, that means you probably messed with your phone's time or you didn't grant accessibility access or you're sus!")),

            new Pair("Sign in with email", new Pair(Integer.valueOf(23),
                    "To sign in with email, you need to enable some options. \n\n- Go to your phone settings \n\n- Find your apps and look for Touch Grass then click on it\n\n- Scroll down to 'Set as default' or 'App defaults' or 'Open by default' \n\n- Make sure 'Open supported links' is enabled \n\n- Click on 'Supported web addresses' or 'Add link' and enable 'touchgrass.example' \n\n- Now, go back to Touch Grass and sign in with email to request an email link \n\n- Click the sign in link and you'll be logged in automatically")),

            new Pair("Does the app track my location?", new Pair(Integer.valueOf(24),
                    "No. Touch Grass does not track your location or use any positional data"))});

}
