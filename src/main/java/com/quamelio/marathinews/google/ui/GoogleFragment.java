/*
 * Shows image search results in a paging grid for a list of query phrases taken from the fragment
 * arguments. onCreateView encodes the phrases, builds the first request URL and wires the click
 * and scroll listeners. onActivityCreated then starts the first InitialLoadGridView task. Each
 * task fetches and parses JSON in the background, then on the main thread passes its batch to
 * updateList, which creates the adapter or appends to it. The listeners and tasks share curpage,
 * indx, isLoading and initialload to decide the next page and phrase and whether a load may start.
 */
package com.quamelio.marathinews.google.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quamelio.marathinews.Helper;
import com.quamelio.marathinews.MainActivity;
import com.quamelio.marathinews.R;
import com.quamelio.marathinews.google.ImageAdapter;
import com.quamelio.marathinews.google.TumblrItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleFragment extends Fragment {
	/**
	 * Holds only the most recent batch. Each successful task replaces it with its own list, and
	 * updateList appends it to the adapter.
	 */
	ArrayList<TumblrItem> tumblrItems = new ArrayList<TumblrItem>();
	private GridView gridView;
	private LinearLayout footerView;
	Activity mAct;
	private ImageAdapter imageAdapter = null;

	/**
	 * perpage stays a string because it is joined into URLs; onScroll parses it back to 8.
	 */
	String baseurl, firsturl, perpage = "8";

	/**
	 * curpage is the start offset of the next request and is raised by 8 in each task. total_posts
	 * comes from estimatedResultCount in the latest parsed reply.
	 */
	Integer total_posts, curpage = 0;
	private LinearLayout ll;
	RelativeLayout pDialog;
	/**
	 * isLoading starts true so scrolling cannot request a page before the first load completes.
	 */
	Boolean initialload = true, isLoading = true;
	public static DisplayImageOptions options;
	private ArrayList<String> urls;
	/**
	 * Index into urls of the phrase that scroll-triggered requests use.
	 */
	private int indx = 0;
	private int loadCtr = 0;
	protected ImageLoader imageLoader;
	Integer cpage = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(R.layout.fragment_tumblr,container, false);
		setHasOptionsMenu(true);//ask for action bar options

		//imageLoader initialize
		mAct = getActivity();
		imageLoader = Helper.initializeImageLoader(mAct);

		getArguments().getString(MainActivity.DATA);
		getArguments().getString(MainActivity.DATA1);
		// The arguments must contain a non-empty list. Null entries are kept and left unencoded.
		urls = getArguments().getStringArrayList(MainActivity.URLS);
		for (int i =0;i<urls.size();i++){
			if(urls.get(i) != null)
			urls.set(i,encodeSpaces(urls.get(i)));
		}

		// The first URL uses entry 0, or entry 1 when entry 0 is null, with start=0. firsturl
		// keeps it for refresh.
		baseurl = firsturl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q="+ ((urls.get(0) != null)?(urls.get(0)):(urls.get(1)))+ "&start="+ curpage + "&rsz="+perpage;

		//initializing adView for admob
		Helper.admobLoader(ll.getContext(),getResources(),ll.findViewById(R.id.adView));

		//footer view declaring
		footerView = ll.findViewById(R.id.loading);
		
		//Options for images
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		gridView = ll.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startImagePagerActivity(position);
			}
		});
		
		//on scroll down functionality 
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// No paging until a first batch has been shown.
				if (imageAdapter == null || imageAdapter.getCount() == 0) {
					
				} else {
					int l = visibleItemCount + firstVisibleItem;
					if(urls != null && urls.size()>0) {
						// Loads the next page only when the last visible cell reaches the end of
						// the grid, no load is running, curpage × 8 does not exceed the estimated
						// total, and the offset is below 64. Example: curpage 16 gives 128, which
						// must not exceed total_posts.
						if (l >= totalItemCount && !isLoading && (curpage * Integer.parseInt(perpage)) <= total_posts && curpage < 64) {
							// It is time to add new data
							isLoading = true;
							// urls.get(indx) may already point to the next phrase after
							// doInBackground switched it.
							baseurl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q="+ urls.get(indx)+ "&start="+ curpage + "&rsz="+perpage;
							Log.e("baseurl length: ", "> "+curpage+" url  "+baseurl);
							new InitialLoadGridView().execute(baseurl);
						} else {
							Log.e("okkkk ", "finished");
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {				
			}
		});

		return ll;
	}

	// Replaces runs of whitespace with %20 for use in the query
	private String encodeSpaces(String query) {
		query.trim();
		Pattern pattern = Pattern.compile("\\s");
		Matcher matcher = pattern.matcher(query);
		boolean found = matcher.find();
		if (found) {
			String s1 = null;
			// Splitting on whitespace runs and rejoining with %20 turns "red  and gold" into
			// red%20and%20gold.
			String x[] =query.split("\\s+");
			for(int i=0;i<x.length;i++) {
				if (s1 ==null){
					s1=x[i];
				}
				else {
					s1=s1.concat("%20"+x[i]);
				}
				s1.trim();
			}
			return s1;
		}  else {
			return query;
		}

	}

	@Override

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = getActivity(); //Return the Activity this fragment is currently associated with
		// Runs after onCreateView, so baseurl, the grid and the layout already exist when the task
		// uses them.
		new InitialLoadGridView().execute(baseurl);
	}
	/**
	 * Copies every item now in the adapter, not only the last batch, so the started Google
	 * activity gets the full list plus the tapped index.
	 */
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(mAct, Google.class);
		ArrayList<TumblrItem> underlying = new ArrayList<TumblrItem>();
		for (int i = 0; i < imageAdapter.getCount(); i++) {
			TumblrItem data = imageAdapter.getItem(i);
			underlying.add(data);
		}
		Bundle b = new Bundle();
		b.putParcelableArrayList("com.nostra13.example.universalimageloader.IMAGES", underlying);//pass image list to the pager activity
		intent.putExtras(b);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);//pass image index to the pager activity
		startActivity(intent);
	}
	//Update the list when the loading is done
	public void updateList() {
		// Runs from onPostExecute on the main thread. The first batch creates the adapter and
		// later batches are appended. Clearing isLoading lets onScroll request another page.
		if (initialload) {
			imageAdapter = new ImageAdapter(mAct, 0, tumblrItems);
			gridView.setAdapter(imageAdapter);
			initialload = false;
		} else {
			imageAdapter.addAll(tumblrItems);
			imageAdapter.notifyDataSetChanged();
		}
		isLoading = false;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.refresh_menu, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			// While a load runs, refresh only shows a toast. Otherwise paging restarts from
			// firsturl with the first phrase and an empty grid.
			if(!isLoading) {
				initialload = true;
				isLoading = true;
				curpage = 0;
				indx = 0;
				tumblrItems.clear();
				gridView.setAdapter(null);
				new InitialLoadGridView().execute(firsturl);
			} else {
				Toast.makeText(mAct,getString(R.string.already_loading), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns the whole body with a line separator after every line, or null when any exception
	 * occurs.
	 */
	private String executeHttpGet(String URL) throws Exception {
		String page = null;

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.useragent", "android");
			HttpGet request = new HttpGet();
			request.setURI(new URI(URL));
			HttpResponse response = client.execute(request);
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String NL = System.getProperty("line.separator");
			String line = null;

			// Read everything from the response
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			page = sb.toString();
			return page;

		} catch (Exception e) {
			Log.e("error is", "" + e);
		}

		return page;
	}
	private class InitialLoadGridView extends AsyncTask<String, Void, Void> {
		ArrayList<TumblrItem> images = new ArrayList<TumblrItem>();
		@Override
		protected void onPreExecute() {
			if (initialload) {
				// The progress holder is looked up only on the first load; onPostExecute reads it.
				pDialog = ll.findViewById(R.id.progressBarHolder);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}	
		@Override
		protected Void doInBackground(String... params) {
			String geturl = params[0];
			// curpage rises before the fetch, so after the start=0 request it is 8, the start of
			// the next page. After the start=56 request it reaches 64. If another phrase remains,
			// indx moves to it and curpage returns to 0; on the last phrase curpage stays 64 and
			// onScroll stops paging.
			curpage = curpage+8;

			// After 64 results move on to the next query term
			if(curpage >=64 && indx <urls.size()-1){
				indx = indx+1;
				curpage = 0;
			}
			try {
				String jsonStr = executeHttpGet(geturl);
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					if (jsonObj != null) {
						JSONObject responseData = jsonObj.getJSONObject("responseData");
						JSONArray results = responseData.getJSONArray("results");
						JSONObject cursor = responseData.getJSONObject("cursor");
						// A non-numeric estimate throws NumberFormatException, which is caught
						// below like any JSON error.
						total_posts = Integer.parseInt(cursor.getString("estimatedResultCount"));
						for (int i = 0; i < results.length(); i++) {
							JSONObject result = results.getJSONObject(i);
							String url= result.getString("url");
							String imageId = result.getString("imageId");
							if(url!= null && imageId!=null) {
								TumblrItem item = new TumblrItem(imageId,
										url,
										url);
								images.add(item);
							}

						}
						// Assigned only after the whole reply has parsed, so any exception leaves
						// tumblrItems pointing at an older list.
						tumblrItems = images;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("e...3", "" + e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Identity check: true only when this task assigned its own list. Any failure shows
			// the no-connection message and clears isLoading.
			if (tumblrItems == images) {
				updateList();
			} else {
				Helper.noConnection(mAct, true);
				isLoading = false;
			}
			// A visible progress holder marks the first load, so it is hidden and the grid
			// revealed. Later loads hide the footer instead.
			if (pDialog.getVisibility() == View.VISIBLE) {
				pDialog.setVisibility(View.GONE);
				Helper.revealView(gridView, ll);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}		
	}

	/**
	 * Runs the same fetch, parse and update steps as InitialLoadGridView, but advances cpage
	 * instead of curpage and never switches to another phrase.
	 */
	private class InitialLoadGridViewsecond extends AsyncTask<String, Void, Void> {
		ArrayList<TumblrItem> images = new ArrayList<TumblrItem>();
		@Override
		protected void onPreExecute() {
			if (initialload) {
				pDialog = ll.findViewById(R.id.progressBarHolder);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
		@Override
		protected Void doInBackground(String... params) {
			String geturl = params[0];
			cpage = cpage+8;

			try {
				String jsonStr = executeHttpGet(geturl);
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					if (jsonObj != null) {
						JSONObject responseData = jsonObj.getJSONObject("responseData");
						JSONArray results = responseData.getJSONArray("results");
						JSONObject cursor = responseData.getJSONObject("cursor");
						total_posts = Integer.parseInt(cursor.getString("estimatedResultCount"));
						for (int i = 0; i < results.length(); i++) {
							JSONObject result = results.getJSONObject(i);
							String url= result.getString("url");
							String imageId = result.getString("imageId");
							if(url!= null && imageId!=null) {
								TumblrItem item = new TumblrItem(imageId,
										url,
										url);
								images.add(item);
							}

						}
						tumblrItems = images;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("e...3", "" + e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (tumblrItems == images) {
				updateList();
			} else {
				Helper.noConnection(mAct, true);
				isLoading = false;
			}
			if (pDialog.getVisibility() == View.VISIBLE) {
				pDialog.setVisibility(View.GONE);
				Helper.revealView(gridView, ll);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}
}
