/*
 * Drives the srys profile screens under Robolectric, building each screen from the intent its
 * caller or launcher fired and checking what it shows and what it starts next. The upload screen
 * offers its camera-or-album choice only from its permission callback. The test therefore grants
 * the requested permissions on the shadow application and calls onRequestPermissionsResult by hand
 * before looking for the dialog. The face capture test grants the camera and storage permissions
 * up front, so its tap goes straight to the camera screen.
 */
package com.gk.app.srys.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.srys.R;
import com.gk.app.testing.AppScreens;
import com.gk.lib.face.ui.camera.FaceCollectCameraActivity;
import com.gk.app.srys.constant.SrysResultCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The doctor's profile pages of the private-doctor module (srys): editing the data (nothing in the build starts it:
 * unreached), the avatar upload it opens, and the face capture of the entry's certificate step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrysProfileScreensTest {

    /**
     * Comes from AppScreens.app before each test; its shadow is where permissions are granted.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppScreens.app();
    }

    @Test
    public void editingTheDataWantsTheHospitalAndItsAvatarRowOpensTheUpload() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysEditDataActivity.Companion.launch(host);
        // AppScreens.open builds the edit screen from the intent that launch fired, so the
        // launcher's target and extras are part of what is tested.
        SrysEditDataActivity edit = AppScreens.open(SrysEditDataActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(edit.getString(R.string.srys_mine_information),
                ((TextView) edit.findViewById(R.id.common_title_center_text)).getText().toString());
        // Validation builds its toast from the field's label plus srys_cannot_be_empty and does
        // not finish the screen.
        edit.findViewById(R.id.srys_edit_data_next).performClick();
        assertEquals("所在医院" + edit.getString(R.string.srys_cannot_be_empty), RouterTestSupport.latestToast()); // nothing loaded: the hospital first
        assertFalse(edit.isFinishing());

        // fl_info6 is the avatar row. It starts the upload screen for a result, and the test pins
        // that request code to SrysResultCode's UPLOAD_PHOTO.
        edit.findViewById(R.id.fl_info6).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SrysResultCode.INSTANCE.getUPLOAD_PHOTO(), upload.requestCode);
        SrysUploadPhotoActivity photo = AppScreens.open(SrysUploadPhotoActivity.class, upload.intent);
        photo.findViewById(R.id.btn_upload_photo).performClick(); // camera or album, once the camera and storage are allowed
        // Before the permissions are answered, no choice dialog may be showing; a dialog left from
        // earlier passes only if it is no longer shown.
        Dialog early = ShadowDialog.getLatestDialog();
        assertTrue("the choice came before the permissions", early == null || !early.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        // Grants exactly the permissions the screen asked for. It then hands back a results array
        // of zeros, which is PERMISSION_GRANTED for every entry, under the screen's own request
        // code.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull("no photo choice offered", choice);
        assertTrue(choice.isShowing());
    }

    @Test
    public void theAvatarUploadConfirmedWithoutANewPhotoReturnsTheOldOne() {
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        // navigator starts the upload screen for a result, carrying the current avatar's address
        // as the photo to start from.
        SrysUploadPhotoActivity.Companion.navigator(edit, SrysResultCode.INSTANCE.getUPLOAD_PHOTO(), "https://files.example/old.png");
        SrysUploadPhotoActivity photo = AppScreens.open(SrysUploadPhotoActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent);
        // The confirm control is found as the last child of the layout that holds upload_photo, so
        // reordering that layout changes which view this test taps.
        ViewGroup page = (ViewGroup) photo.findViewById(R.id.upload_photo).getParent();
        page.getChildAt(page.getChildCount() - 1).performClick(); // 确定
        // With no new photo chosen, the screen still answers RESULT_OK and returns the address it
        // was given, under photoUri.
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals("https://files.example/old.png", shadowOf(photo).getResultIntent().getStringExtra("photoUri"));
    }

    @Test
    public void theFaceCaptureOpensTheFaceCameraOnceTheCameraIsAllowed() {
        // Granted before the screen opens, so the face button needs no permission request and
        // starts the camera directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity stepTwo = Robolectric.buildActivity(Activity.class).setup().get();
        SrysFaceCollectionActivity.Companion.navigator(stepTwo, 318); // as the certificate step opens it
        SrysFaceCollectionActivity face = AppScreens.open(SrysFaceCollectionActivity.class,
                shadowOf(stepTwo).getNextStartedActivityForResult().intent);
        // The face button starts FaceCollectCameraActivity for a result; the test pins both the
        // started class and the request code 1002.
        face.findViewById(R.id.srys_face_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(face).getNextStartedActivityForResult();
        assertNotNull("the face camera was not opened", camera);
        assertEquals(FaceCollectCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1002, camera.requestCode);
    }
}
