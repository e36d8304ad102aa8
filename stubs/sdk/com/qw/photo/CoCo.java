/*
 * Stand-in for CoCo's request builders: only the members and chains this app calls:
 *   with(activity).pick().then().dispose().fileToSaveResult(file)[.then().crop().cropSize(w, h)].start(..)
 *   with(activity).take(file)[.then().dispose().then().crop().cropSize(w, h)].start(..)
 * pick starts the system picker (ACTION_PICK, else ACTION_GET_CONTENT for images) and take starts
 * ACTION_IMAGE_CAPTURE writing to the given file, both from a headless fragment added to the
 * activity, which receives the result. dispose copies the picked or taken image into
 * fileToSaveResult (a taken photo stays in its own file when none is given); crop writes a
 * centre-cropped JPEG scaled to cropSize into the file set by CoCoConfigs.configCropsResultFile
 * (a new file in the cache folder when none is set). There is no crop screen. A cancelled or
 * failed step ends in onFailed; the work runs on the main thread.
 */
package com.qw.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.photo.callback.CoCoAdapter;
import com.qw.photo.pojo.CropResult;
import com.qw.photo.pojo.DisposeResult;
import com.qw.photo.pojo.TakeResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CoCo {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_TAKE = 2;
    private static final String FRAGMENT_TAG = "coco_result_fragment";

    private final Job job = new Job();

    private CoCo(Activity activity) {
        job.activity = activity;
    }

    public static CoCo with(Activity activity) {
        return new CoCo(activity);
    }

    public PickBuilder pick() {
        return new PickBuilder(job);
    }

    public TakeBuilder take(File fileToSave) {
        job.takeFile = fileToSave;
        return new TakeBuilder(job);
    }

    public static class PickBuilder {
        private final Job job;

        PickBuilder(Job job) {
            this.job = job;
        }

        public Then then() {
            return new Then(job);
        }
    }

    public static class TakeBuilder {
        private final Job job;

        TakeBuilder(Job job) {
            this.job = job;
        }

        public Then then() {
            return new Then(job);
        }

        public void start(CoCoAdapter<TakeResult> callback) {
            job.start(callback);
        }
    }

    public static class Then {
        private final Job job;

        Then(Job job) {
            this.job = job;
        }

        public DisposeBuilder dispose() {
            job.dispose = true;
            return new DisposeBuilder(job);
        }

        public CropBuilder crop() {
            job.crop = true;
            return new CropBuilder(job);
        }
    }

    public static class DisposeBuilder {
        private final Job job;

        DisposeBuilder(Job job) {
            this.job = job;
        }

        public DisposeBuilder fileToSaveResult(File file) {
            job.disposeFile = file;
            return this;
        }

        public Then then() {
            return new Then(job);
        }

        public void start(CoCoAdapter<DisposeResult> callback) {
            job.start(callback);
        }
    }

    public static class CropBuilder {
        private final Job job;

        CropBuilder(Job job) {
            this.job = job;
        }

        public CropBuilder cropSize(int width, int height) {
            job.cropWidth = width;
            job.cropHeight = height;
            return this;
        }

        public void start(CoCoAdapter<CropResult> callback) {
            job.start(callback);
        }
    }

    /** One request: where the image comes from and the steps that follow. */
    static class Job {
        Activity activity;
        File takeFile;
        boolean dispose;
        File disposeFile;
        boolean crop;
        int cropWidth;
        int cropHeight;
        CoCoAdapter<Object> callback;

        @SuppressWarnings("unchecked")
        void start(CoCoAdapter<?> adapter) {
            callback = (CoCoAdapter<Object>) adapter;
            if (!(activity instanceof FragmentActivity)) {
                callback.onFailed(new IllegalStateException("CoCo needs a FragmentActivity"));
                return;
            }
            ResultFragment fragment = new ResultFragment();
            fragment.job = this;
            try {
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, FRAGMENT_TAG).commitNow();
                if (takeFile != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(activity, takeFile));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivityForResult(intent, REQUEST_TAKE);
                } else {
                    try {
                        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                    } catch (ActivityNotFoundException e) {
                        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                                .setType("image/*"), REQUEST_PICK);
                    }
                }
            } catch (Exception e) {
                if (fragment.isAdded()) {
                    fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                callback.onFailed(e);
            }
        }

        void onResult(int resultCode, Intent data) {
            try {
                if (resultCode != Activity.RESULT_OK) {
                    throw new IOException("已取消");
                }
                File file;
                if (takeFile != null) {
                    file = takeFile;
                    if (!dispose) {
                        callback.onSuccess(new TakeResult(file));
                        return;
                    }
                    // The dispose step here copies the bytes unchanged, where CoCo's default
                    // disposer also compresses the image.
                    if (disposeFile != null) {
                        file = target(disposeFile);
                        copy(new FileInputStream(takeFile), file);
                    }
                } else {
                    Uri uri = data == null ? null : data.getData();
                    if (uri == null) {
                        throw new IOException("没有选择图片");
                    }
                    file = target(disposeFile);
                    copy(activity.getContentResolver().openInputStream(uri), file);
                }
                if (!crop) {
                    callback.onSuccess(new DisposeResult(file));
                    return;
                }
                File cropped = target(CoCoConfigs.cropsResultFile);
                cropTo(file, cropped, cropWidth, cropHeight);
                callback.onSuccess(new CropResult(cropped));
            } catch (Exception e) {
                callback.onFailed(e);
            }
        }

        /** The file itself, a new file inside it when it is a folder, or a new cache file. */
        private File target(File file) {
            if (file == null) {
                return new File(activity.getCacheDir(), "coco_" + System.currentTimeMillis() + ".jpg");
            }
            if (file.isDirectory()) {
                return new File(file, "coco_" + System.currentTimeMillis() + ".jpg");
            }
            return file;
        }
    }

    private static Uri uriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            // No FileProvider declared under that authority.
            return Uri.fromFile(file);
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }

    private static void cropTo(File from, File to, int width, int height) throws IOException {
        if (width <= 0 || height <= 0) {
            throw new IOException("裁剪尺寸无效");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(from, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = decode(from, options);
        if (source == null) {
            throw new IOException("无法读取图片");
        }
        // The largest centred region with the target's aspect ratio, then scaled to the target.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int regionWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int regionHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap region = Bitmap.createBitmap(source, (source.getWidth() - regionWidth) / 2,
                (source.getHeight() - regionHeight) / 2, regionWidth, regionHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(region, width, height, true);
        try (OutputStream output = new FileOutputStream(to)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, output);
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream input = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(input, null, options);
        }
    }

    /** The headless fragment that starts the picker or the camera and receives the result. */
    public static class ResultFragment extends Fragment {
        private Job job;

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (job != null && (requestCode == REQUEST_PICK || requestCode == REQUEST_TAKE)) {
                job.onResult(resultCode, data);
            }
        }
    }
}
