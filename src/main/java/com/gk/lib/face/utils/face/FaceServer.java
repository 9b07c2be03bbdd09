/*
 * Keeps a singleton face library. Each feature blob sits in its own file under the app's files
 * dir, named after the face, and is mirrored in registerList. init or initForImage creates an
 * engine and reads the files into memory once. registerBgr24 and the clear methods change disk and
 * list together, and getTopOfFaceLib compares one feature with every entry. Public methods
 * synchronize on the instance. unInit drops both engines and the in-memory copy, so the next init
 * reloads from disk.
 */
package com.gk.lib.face.utils.face;

import android.content.Context;
import android.util.Log;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The face library: registered faces (a name and its face feature) kept in memory and stored in
 * the app's files, one file a face, and the engines that register and search them. Every engine
 * call goes through the ArcSoft engine, so without an activated engine nothing is registered and
 * a search finds nothing.
 */
public class FaceServer {
    private static final String TAG = "FaceServer";
    private static final String ROOT_DIR = "faceLib";
    private static final String FEATURE_DIR = "features";
    /**
     * Largest number of faces the engine reports per image.
     */
    private static final int MAX_DETECT_NUM = 10;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile FaceServer instance;

    /** Engine of registration and of searches from preview frames (init). */
    private FaceEngine faceEngine;
    /** Engine of searches from still images (initForImage). */
    private FaceEngine imageFaceEngine;
    private final List<FaceRegisterInfo> registerList = new ArrayList<>();
    private boolean libraryLoaded = false;

    public static FaceServer getInstance() {
        if (instance == null) {
            synchronized (FaceServer.class) {
                if (instance == null) {
                    instance = new FaceServer();
                }
            }
        }
        return instance;
    }

    /** A registered face. */
    private static final class FaceRegisterInfo {
        /**
         * Also the file name of the stored feature, so one name maps to one file.
         */
        final String name;
        final byte[] featureData;

        FaceRegisterInfo(String name, byte[] featureData) {
            this.name = name;
            this.featureData = featureData;
        }
    }

    /**
     * Returns null rather than a half-started engine when init reports an error. The caller's
     * field stays null, so the next call tries again.
     */
    private static FaceEngine newImageEngine(Context context) {
        FaceEngine engine = new FaceEngine();
        int code = engine.init(context, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY,
                16, MAX_DETECT_NUM, FaceEngine.ASF_FACE_RECOGNITION | FaceEngine.ASF_FACE_DETECT);
        if (code != ErrorInfo.MOK) {
            Log.e(TAG, "face engine init failed, code: " + code);
            return null;
        }
        return engine;
    }

    /**
     * Starts the registration and search engine and loads the stored faces.
     *
     * @return whether the engine is ready
     */
    public synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        if (faceEngine == null) {
            faceEngine = newImageEngine(context);
        }
        // The library loads even when the engine failed, so the list can be filled while no search
        // is possible.
        loadLibrary(context);
        return faceEngine != null;
    }

    /**
     * Starts the engine of still image searches and loads the stored faces.
     *
     * @return whether the engine is ready
     */
    public synchronized boolean initForImage(Context context) {
        if (context == null) {
            return false;
        }
        if (imageFaceEngine == null) {
            imageFaceEngine = newImageEngine(context);
        }
        loadLibrary(context);
        return imageFaceEngine != null;
    }

    /** Stops both engines; the stored faces stay. */
    public synchronized void unInit() {
        if (faceEngine != null) {
            faceEngine.unInit();
            faceEngine = null;
        }
        if (imageFaceEngine != null) {
            imageFaceEngine.unInit();
            imageFaceEngine = null;
        }
        registerList.clear();
        // Clearing the flag makes the next init or initForImage read the files again.
        libraryLoaded = false;
    }

    private static File featureDir(Context context) {
        // Resolves to faceLib/features inside the app's files dir.
        return new File(new File(context.getFilesDir(), ROOT_DIR), FEATURE_DIR);
    }

    private void loadLibrary(Context context) {
        // Loads at most once until unInit; both init methods call this.
        if (libraryLoaded) {
            return;
        }
        registerList.clear();
        File[] files = featureDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                byte[] data = readFile(file);
                if (data != null) {
                    // The file name becomes the face name, and unreadable files are skipped.
                    registerList.add(new FaceRegisterInfo(file.getName(), data));
                }
            }
        }
        libraryLoaded = true;
    }

    private static byte[] readFile(File file) {
        // The buffer is sized from the file length up front. The loop keeps reading because one
        // read may return fewer bytes, and an early end of stream yields null instead of a partly
        // filled feature.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            Log.e(TAG, "read feature failed: " + file, e);
            return null;
        }
    }

    /**
     * Registers the single face of a BGR24 image under name; a face stored under the same name is
     * replaced.
     *
     * @return whether a face was found and stored
     */
    public synchronized boolean registerBgr24(Context context, byte[] bgr24, int width, int height, String name) {
        // BGR24 has three bytes a pixel and the width must be a multiple of 4: a 640x480 image
        // needs 921,600 bytes, while width 642 is refused.
        if (context == null || bgr24 == null || name == null || name.isEmpty() || width % 4 != 0
                || bgr24.length != width * height * 3) {
            Log.e(TAG, "registerBgr24: invalid params");
            return false;
        }
        // Starts the engine on demand; if that fails nothing is registered.
        if (faceEngine == null && !init(context)) {
            return false;
        }
        List<FaceInfo> faceInfoList = new ArrayList<>();
        int code = faceEngine.detectFaces(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList);
        if (code != ErrorInfo.MOK || faceInfoList.isEmpty()) {
            Log.e(TAG, "registerBgr24: no face, code: " + code);
            return false;
        }
        FaceFeature feature = new FaceFeature();
        // Only the first detected face is used, even when the image shows several.
        code = faceEngine.extractFaceFeature(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList.get(0), feature);
        if (code != ErrorInfo.MOK || feature.getFeatureData() == null) {
            Log.e(TAG, "registerBgr24: extract feature failed, code: " + code);
            return false;
        }
        File dir = featureDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The name is the file name, so writing replaces an earlier feature of that name.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(feature.getFeatureData());
        } catch (IOException e) {
            Log.e(TAG, "registerBgr24: save failed", e);
            return false;
        }
        // Memory changes only after the file is written, so a failed save leaves the list as it
        // was.
        removeFromList(name);
        registerList.add(new FaceRegisterInfo(name, feature.getFeatureData()));
        return true;
    }

    /**
     * Feature of the first face of a BGR24 image.
     *
     * @return the feature, or null when there is no engine, no face or the extraction fails
     */
    public synchronized FaceFeature getFaceFeature(Context context, byte[] bgr24, int width, int height) {
        // Uses the same size and alignment checks as registerBgr24, and likewise takes the first
        // detected face.
        if (context == null || bgr24 == null || width % 4 != 0 || bgr24.length != width * height * 3) {
            return null;
        }
        if (faceEngine == null && !init(context)) {
            return null;
        }
        List<FaceInfo> faceInfoList = new ArrayList<>();
        int code = faceEngine.detectFaces(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList);
        if (code != ErrorInfo.MOK || faceInfoList.isEmpty()) {
            Log.e(TAG, "getFaceFeature: no face, code: " + code);
            return null;
        }
        FaceFeature feature = new FaceFeature();
        code = faceEngine.extractFaceFeature(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList.get(0), feature);
        return code == ErrorInfo.MOK ? feature : null;
    }

    /**
     * Similarity of two face features, 0 when they cannot be compared.
     */
    public synchronized float compareFaceFeature(FaceFeature feature1, FaceFeature feature2) {
        FaceEngine engine;
        synchronized (this) {
            // Either engine can compare features; the registration engine is preferred when both
            // exist.
            engine = faceEngine != null ? faceEngine : imageFaceEngine;
        }
        if (engine == null || feature1 == null || feature2 == null) {
            return 0f;
        }
        FaceSimilar similar = new FaceSimilar();
        int code = engine.compareFaceFeature(feature1, feature2, similar);
        return code == ErrorInfo.MOK ? similar.getScore() : 0f;
    }

    private void removeFromList(String name) {
        // Walking backwards keeps indices valid while removing, so every entry with that name
        // goes.
        for (int i = registerList.size() - 1; i >= 0; i--) {
            if (registerList.get(i).name.equals(name)) {
                registerList.remove(i);
            }
        }
    }

    /** Number of stored faces. */
    public synchronized int getFaceNumber(Context context) {
        if (context == null) {
            return 0;
        }
        // Counts files on disk rather than the in-memory list, so it works before init.
        File[] files = featureDir(context).listFiles();
        return files == null ? 0 : files.length;
    }

    /**
     * Deletes every stored face.
     *
     * @return the number deleted
     */
    public synchronized int clearAllFaces(Context context) {
        // The list is emptied even without a context. libraryLoaded stays set, so nothing is
        // reloaded until unInit.
        registerList.clear();
        if (context == null) {
            return 0;
        }
        int deleted = 0;
        File[] files = featureDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /**
     * Deletes the stored faces of the given names.
     *
     * @return the number deleted
     */
    public synchronized int clearFaces(Context context, Collection<String> names) {
        if (context == null || names == null) {
            return 0;
        }
        int deleted = 0;
        File dir = featureDir(context);
        for (String name : names) {
            if (name == null) {
                continue;
            }
            // The entry leaves memory even when its file cannot be deleted; only deleted files are
            // counted.
            removeFromList(name);
            if (new File(dir, name).delete()) {
                deleted++;
            }
        }
        return deleted;
    }

    /**
     * Searches the library for the face most like the given one.
     *
     * @param isImageMode search with the still image engine (initForImage) instead of the
     *                    preview engine (init)
     * @return the best match, or null when there is no engine, no stored face or no comparison
     */
    public synchronized CompareResult getTopOfFaceLib(FaceFeature faceFeature, boolean isImageMode) {
        FaceEngine engine;
        List<FaceRegisterInfo> candidates;
        synchronized (this) {
            engine = isImageMode ? imageFaceEngine : faceEngine;
            // Copying the list means the loop compares against a fixed set of entries.
            candidates = new ArrayList<>(registerList);
        }
        if (engine == null || faceFeature == null || candidates.isEmpty()) {
            return null;
        }
        FaceSimilar similar = new FaceSimilar();
        float maxSimilar = 0f;
        String bestName = null;
        for (FaceRegisterInfo info : candidates) {
            // One FaceSimilar is reused for every comparison, and a single failed comparison ends
            // the search with null.
            int code = engine.compareFaceFeature(faceFeature, new FaceFeature(info.featureData), similar);
            if (code != ErrorInfo.MOK) {
                return null;
            }
            // The null check lets the first candidate win even at score 0. Ties keep the earlier
            // entry, so scores 0.3, 0.8, 0.8 pick the second.
            if (bestName == null || similar.getScore() > maxSimilar) {
                maxSimilar = similar.getScore();
                bestName = info.name;
            }
        }
        return bestName == null ? null : new CompareResult(bestName, maxSimilar, 0);
    }
}
