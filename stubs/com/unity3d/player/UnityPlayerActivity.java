/*
 * Stand-in for the Unity engine's player activity. The engine is not served by any package
 * registry, so this plain Activity takes its place as the manifest's launcher activity; it
 * renders nothing.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty body, whereas Unity's own class creates a UnityPlayer view in onCreate.
 */
public class UnityPlayerActivity extends Activity {
}
