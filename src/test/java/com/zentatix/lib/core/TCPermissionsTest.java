/*
 * Checks that TCPermissions.checkForPermission reports true for a permission granted through
 * Robolectric's application shadow and false for one never granted.
 */
package com.zentatix.lib.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TCPermissionsTest {
  @Test
  public void grantedPermissionIsTrueOthersFalse() {
    Application application = RuntimeEnvironment.getApplication();
    // Only CAMERA is granted, so RECORD_AUDIO below stands for the denied case.
    shadowOf(application).grantPermissions(Manifest.permission.CAMERA);

    assertTrue(TCPermissions.checkForPermission(application, Manifest.permission.CAMERA));
    assertFalse(TCPermissions.checkForPermission(application, Manifest.permission.RECORD_AUDIO));
  }
}
