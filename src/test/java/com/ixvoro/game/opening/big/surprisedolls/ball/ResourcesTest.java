/*
 * Checks under Robolectric that the merged app resources and manifest match what the code expects:
 * every constant in the app's R class and in the admob library's R class names a resource of the
 * same type and entry name, and each styleable array lists its attribute ids in index order.
 * Further tests read strings, view attributes, theme window flags and manifest entries through the
 * platform APIs. All tests share one application Context and its Resources.
 */
package com.ixvoro.game.opening.big.surprisedolls.ball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * JUnit makes a new instance for each test method, so these fields are read again for every
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantOfBothRClassesNamesItsResource() throws Exception {
        // The library's constants must also resolve in the app's resource table, because the
        // lookups below go through the app's Resources.
        for (Class<?> r : new Class<?>[] {R.class, com.google.android.gms.admob.R.class}) {
            // getClasses gives the nested public classes such as string, attr, style and
            // styleable.
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    String name = field.getName();
                    // An int[] field is a styleable array; its int fields named array_attr give
                    // each attribute's position, so SignInButton_buttonSize places the id of attr
                    // "buttonSize" at that index.
                    if (field.getType() == int[].class) {
                        int[] attrs = (int[]) field.get(null);
                        int[] expected = new int[attrs.length];
                        for (Field index : type.getFields()) {
                            // Any slot without a matching index field stays 0 in expected and must
                            // also be 0 in the real array.
                            if (index.getName().startsWith(name + "_")) {
                                String attr = index.getName().substring(name.length() + 1);
                                // getIdentifier looks only in the app package and gives 0 when the
                                // attribute is not found.
                                expected[index.getInt(null)] = resources.getIdentifier(attr, "attr", context.getPackageName());
                            }
                        }
                        assertArrayEquals(r.getName() + " " + name, expected, attrs);
                    } else if (!type.getSimpleName().equals("styleable")) {
                        int id = field.getInt(null);
                        // Style entries use dots that R turns into underscores, so Theme_IAPTheme
                        // is checked as style/Theme.IAPTheme.
                        String entry = type.getSimpleName().equals("style") ? name.replace('_', '.') : name;
                        assertEquals(r.getName() + " " + name, type.getSimpleName() + "/" + entry,
                                resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
                    }
                }
            }
        }
    }

    @Test
    public void stringsFillInTheAppName() {
        String app = context.getString(R.string.app_name);
        // The app name is passed as the format argument and must appear at the start of the text.
        assertEquals(app + " won't run unless you update Google Play services.",
                context.getString(R.string.common_google_play_services_update_text, app));
        assertEquals("Test Ad", context.getString(R.string.s7));
        // The database URL must point at a local host.
        assertTrue(context.getString(R.string.firebase_database_url).startsWith("http://localhost"));
    }

    @Test
    public void signInButtonAndImageViewReadTheirAttributes() throws Exception {
        // Robolectric resolves the string values through each attr's enum definitions; the asserts
        // below expect icon_only as 2, light as 1 and adjust_width as 1. One set serves both
        // styleables, and each ignores attributes it does not list.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "icon_only")
                .addAttribute(R.attr.colorScheme, "light")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .build();
        TypedArray button = context.obtainStyledAttributes(set, R.styleable.SignInButton);
        // The default -1 makes a missing value fail rather than match.
        assertEquals(2, button.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, button.getInt(R.styleable.SignInButton_colorScheme, -1));
        assertFalse(button.hasValue(R.styleable.SignInButton_scopeUris));
        TypedArray image = context.obtainStyledAttributes(set, R.styleable.LoadingImageView);
        assertEquals(1, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        // A delta of 0 demands an exact float, which holds because 1.5 is exact in binary.
        assertEquals(1.5f, image.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        assertFalse(image.hasValue(R.styleable.LoadingImageView_circleCrop));

        ColorStateList text = context.getColorStateList(R.color.common_google_signin_btn_text_light);
        // The pressed and enabled colour must differ from the colour for an empty state set.
        assertNotEquals(text.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, 0),
                text.getColorForState(new int[0], 0));
        // Every drawable in the app's R must load to a non-null Drawable.
        for (Field drawable : R.drawable.class.getFields()) {
            assertNotNull(drawable.getName(), context.getDrawable(drawable.getInt(null)));
        }
    }

    @Test
    public void adViewReadsAdsAttrs() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER")
                .addAttribute(R.attr.adUnitId, "test-unit")
                .build();
        TypedArray ads = context.obtainStyledAttributes(set, R.styleable.AdsAttrs);
        // These attributes are read as plain strings, not as enum ints.
        assertEquals("BANNER", ads.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("test-unit", ads.getString(R.styleable.AdsAttrs_adUnitId));
        assertFalse(ads.hasValue(R.styleable.AdsAttrs_adSizes));
    }

    @Test
    public void themesSetTheirWindows() {
        // windowOf reads by index, so this order fixes the order of the flags in each expected
        // string.
        int[] window = {android.R.attr.windowFullscreen, android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating};
        assertEquals("[true, false, false]", windowOf(R.style.UnityThemeSelector, window));
        assertEquals("[true, true, false]", windowOf(R.style.UnityThemeSelector_Translucent, window));
        assertEquals("[false, true, true]", windowOf(R.style.Theme_IAPTheme, window));
    }

    /**
     * Reads the flags straight from the style resource, in the order of attrs, with false for any
     * attribute the style leaves unset. Arrays.toString turns them into a string such as "[true,
     * false, false]" so one assert compares all three.
     */
    private String windowOf(int style, int[] attrs) {
        TypedArray values = context.obtainStyledAttributes(style, attrs);
        boolean[] flags = new boolean[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            flags[i] = values.getBoolean(i, false);
        }
        return Arrays.toString(flags);
    }

    @Test
    public void manifestDeclaresPermissionAndPlayServicesVersion() throws Exception {
        PackageManager pm = context.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the manifest does not declare the
        // permission, which fails the test.
        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        // Masking with PROTECTION_MASK_BASE drops the extra flag bits, so only the base level must
        // be signature.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE);
        // Without GET_PERMISSIONS, requestedPermissions is null and the asList call below would
        // throw.
        String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));
        // Without GET_META_DATA, metaData is null.
        int version = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getInt("com.google.android.gms.version");
        assertEquals(resources.getInteger(R.integer.google_play_services_version), version);
    }
}
