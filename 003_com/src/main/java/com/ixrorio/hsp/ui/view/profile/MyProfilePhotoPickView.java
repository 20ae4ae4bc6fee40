/*
 * Lets the user pick a photo from every image in the external MediaStore, shown in a grid with the
 * newest first by date taken, and opens the crop view for the chosen file's path. The image list
 * is queried on a background task and handed to the adapter on the UI thread. Each grid cell is
 * tagged with its image id. On a cache miss the cell goes on a shared queue that nine long-lived
 * worker threads drain; each worker decodes a micro thumbnail and sets it only if the cell still
 * has the same tag. Decoded bitmaps go into a 300-entry LRU map, and entries it evicts move to a
 * soft-reference map. onClose clears both and interrupts the workers.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class MyProfilePhotoPickView extends ContentViewContainer implements AdapterView.OnItemClickListener {
	private static final String TAG = "MyProfilePhotoPickView";

	private final Context mContext;

	private final View mMainView;

	private final GridView mGridView;

	private final ImageLoader mImageLoader;

	public MyProfilePhotoPickView(HSPUiUri uri) {
		super(uri);

		mContext = ResourceUtil.getContext();
		mMainView = ResourceUtil.getLayout("hsp_profile_myprofile_photopick");

		mGridView = (GridView) mMainView.findViewWithTag("hsp.profile.myprofile.photopick.grid");
		mGridView.setColumnWidth(Config.GridViewCellSideLength);
		mGridView.setOnItemClickListener(this);

		mImageLoader = new ImageLoader();

		setView(mMainView);
		showView();
	}

	private void showView() {
		new InitializationTask().execute();
	}

	@Override
	protected void onClose() {
		// The caches are cleared and the decoder threads are stopped.
		mImageLoader.clearCache();
		// shutdownNow interrupts workers blocked in take(), which is how their loops end.
		mImageLoader.mDecodingExecutor.shutdownNow();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The crop view's save path checks the SD card again, but this check stops the user
		// earlier.
		if (!ExternalDeviceInfoUtil.isSdcardUsable()) {
			DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.view.sdcard.notusable"), null);
			return;
		}

		ImageItem imageItem = (ImageItem) mGridView.getAdapter().getItem(position);
		HSPUiUri cropPhotoViewUri = HSPUiFactory.getUiUri("profile.myprofile.photocrop");
		cropPhotoViewUri.setParameter(MyProfilePhotoCropView.UriParameterImagePath, imageItem.path);
		HSPUiLauncher.getInstance().launch(cropPhotoViewUri);
	}

	private static final class Config {
		private static final int GridViewCellSideLength = 150;
		/**
		 * The column order matters: loadAllImages reads index 0 as the id and index 2 as the file
		 * path, and the sort uses index 1.
		 */
		private static final String[] GridViewQueryProjection = { MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA };
		private static final String GridViewSortOrder = Config.GridViewQueryProjection[1] + " desc";
		/**
		 * Sets both the pool size and the number of worker loops started, so all decoding runs on
		 * exactly these threads.
		 */
		private static final int ImageDecoderCount = 9;
		private static final int HardImageCacheCapacity = 300;
	}

	private final class ImagePickerAdapter extends BaseAdapter {
		private ArrayList<ImageItem> mImageItems;

		private ImagePickerAdapter(ArrayList<ImageItem> itemList) {
			mImageItems = itemList;
		}

		private ImageView createImageView(Context context) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new AbsListView.LayoutParams(Config.GridViewCellSideLength,
					Config.GridViewCellSideLength));
			return imageView;
		}

		public int getCount() {
			return mImageItems.size();
		}

		public ImageItem getItem(int position) {
			return mImageItems.get(position);
		}

		public long getItemId(int position) {
			return getItem(position).hashCode();
		}

		/**
		 * Cells are reused via convertView. The tag is overwritten with the new id before loading,
		 * so pending requests for the old id see a mismatch and skip.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = createImageView(mContext);
			} else {
				imageView = (ImageView) convertView;
			}

			int imageId = getItem(position).id;
			imageView.setTag(imageId);
			mImageLoader.loadImageToView(position, imageId, imageView);
			return imageView;
		}
	}

	private final class ImageLoader {
		private final HashMap<Integer, Bitmap> mHardImageCache;

		private final ConcurrentHashMap<Integer, SoftReference<Bitmap>> mSoftImageCache;

		private final LinkedBlockingQueue<AbstractRequest> mImageDecodingRequestQueue;

		private final BitmapFactory.Options mDecodingOptions;

		private final ContentResolver mContentResolver;

		private final ExecutorService mDecodingExecutor;

		public ImageLoader() {
			mImageDecodingRequestQueue = new LinkedBlockingQueue<AbstractRequest>();
			mSoftImageCache = new ConcurrentHashMap<Integer, SoftReference<Bitmap>>(Config.GridViewCellSideLength);
			mHardImageCache = createHardImageCache();

			mDecodingExecutor = startImageDecodingExecutor();

			mDecodingOptions = createImageDecodingOptions();
			mContentResolver = mContext.getContentResolver();
		}

		/**
		 * On a miss the cell is blanked first, so a reused cell does not keep showing the previous
		 * image while its decode waits in the queue.
		 */
		public void loadImageToView(int position, int imageId, ImageView imageView) {
			Bitmap bitmap = getImageFromCache(imageId);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageBitmap(null);
				requestLoadAndSetImage(position, imageId, imageView);
			}
		}

		// Access-ordered LRU map; evicted entries move to the soft cache
		private HashMap<Integer, Bitmap> createHardImageCache() {
			HashMap<Integer, Bitmap> cache = new LinkedHashMap<Integer, Bitmap>(Config.GridViewCellSideLength, 0.75f,
					true) {
				private static final long serialVersionUID = 182912952284063731L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
					// Runs after each put; with access order, the eldest entry is the least
					// recently used. When the 301st entry is added, it moves to the soft map
					// instead of being dropped outright.
					if (size() > Config.HardImageCacheCapacity) {
						mSoftImageCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
						return true;
					} else {
						return false;
					}
				}
			};
			return cache;
		}

		private ExecutorService startImageDecodingExecutor() {
			ExecutorService executor = Executors.newFixedThreadPool(Config.ImageDecoderCount);
			// Each worker loops until the pool is shut down, so the pool is filled exactly by these tasks and
			// further tasks would never run.
			for (int index = 0; index < Config.ImageDecoderCount; ++index) {
				executor.execute(new ImageDecoder());
			}
			return executor;
		}

		private BitmapFactory.Options createImageDecodingOptions() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return options;
		}

		private void addImageToCache(Integer imageId, Bitmap bitmap) {
			if (bitmap != null) {
				// Guarded because worker threads add entries while the UI thread reads; a null
				// bitmap is not cached, so a failed thumbnail is requested again the next time the
				// cell binds.
				synchronized (mHardImageCache) {
					mHardImageCache.put(imageId, bitmap);
				}
			}
		}

		private Bitmap getImageFromCache(Integer imageId) {
			synchronized (mHardImageCache) {
				Bitmap bitmap = mHardImageCache.get(imageId);
				// A hard-cache hit refreshes the entry's recency; a soft hit is returned without
				// being moved back into the hard cache.
				if (bitmap != null) {
					mHardImageCache.remove(imageId);
					mHardImageCache.put(imageId, bitmap);
					return bitmap;
				}
			}

			SoftReference<Bitmap> bitmapReference = mSoftImageCache.get(imageId);
			if (bitmapReference != null) {
				Bitmap bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					// The referent was collected, so the stale entry is dropped and the caller
					// falls back to decoding.
					mSoftImageCache.remove(imageId);
				}
			}

			return null;
		}

		public void clearCache() {
			mHardImageCache.clear();
			mSoftImageCache.clear();
		}

		private void requestLoadAndSetImage(int position, int imageId, ImageView imageView) {
			// The queue is unbounded and FIFO; fast scrolling can queue many requests, and the id
			// check in doRequest makes outdated ones cheap.
			mImageDecodingRequestQueue.add(new ImageDecodingRequest(position, imageId, imageView));
		}

		private Bitmap loadSingleImageFromMediaStore(int imageId) {
			return MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, imageId,
					MediaStore.Images.Thumbnails.MICRO_KIND, mDecodingOptions);
		}

		private boolean hasSameId(int imageId, ImageView imageView) {
			// The tag is the Integer set in getView, unboxed here and compared by value.
			return (Integer) imageView.getTag() == imageId;
		}

		private abstract class AbstractRequest {
			public abstract void doRequest();
		}

		private class ImageDecodingRequest extends AbstractRequest {
			private int mImageId;

			private ImageView mImageView;

			public ImageDecodingRequest(int position, int imageId, ImageView imageView) {
				mImageId = imageId;
				mImageView = imageView;
			}

			@Override
			public void doRequest() {
				// Checked on the worker before decoding, to skip cells already reused, and checked
				// again on the UI thread before setting the bitmap. The bitmap is cached even if
				// the cell has moved on, so scrolling back finds it.
				if (hasSameId(mImageId, mImageView) == true) {
					final Bitmap bitmap = loadSingleImageFromMediaStore(mImageId);
					addImageToCache(mImageId, bitmap);

					UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (hasSameId(ImageDecodingRequest.this.mImageId, ImageDecodingRequest.this.mImageView) == true) {
								ImageDecodingRequest.this.mImageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}

		private final class ImageDecoder implements Runnable {
			@Override
			public void run() {
				// Exits when interrupted; a failing request is logged and the worker takes the next one.
				for (;;) {
					AbstractRequest request = null;
					try {
						request = mImageDecodingRequestQueue.take();
						request.doRequest();
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				} // end of for loop
			}
		}
	}

	private final class ImageItem {
		private int id;

		private String path;

		private ImageItem(int id, String path) {
			this.id = id;
			this.path = path;
		}
	}

	private final class InitializationTask extends AsyncTask<Void, Void, ArrayList<ImageItem>> {
		@Override
		protected ArrayList<ImageItem> doInBackground(Void... params) {
			DialogManager.showProgressDialog();
			return loadAllImages();
		}

		@Override
		protected void onPostExecute(ArrayList<ImageItem> dataSet) {
			// Runs on the UI thread; an empty list still installs an adapter before the alert
			// appears.
			mGridView.setAdapter(new ImagePickerAdapter(dataSet));
			DialogManager.closeProgressDialog();

			if (dataSet.size() <= 0) {
				DialogManager.showAlertDialogWithOkButton(
						ResourceUtil.getString("hsp.profile.myprofile.photocrop.imageList.none"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Confirming the no-images alert closes all views, not just this
								// one.
								closeAllView();
							}
						});
			}
		}
	}

	private ArrayList<ImageItem> loadAllImages() {
		ArrayList<ImageItem> result = new ArrayList<ImageItem>();
		// A null cursor gives an empty list, which then triggers the no-images alert.
		Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				Config.GridViewQueryProjection, null, null, Config.GridViewSortOrder);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result.add(new ImageItem(cursor.getInt(0), cursor.getString(2)));
			}
			cursor.close();
		}
		return result;
	}

}
