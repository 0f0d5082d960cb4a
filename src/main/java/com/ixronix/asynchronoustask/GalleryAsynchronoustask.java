/*
 * Loads the image attachments of one article into a staggered gallery grid and opens a full-screen
 * pager on tap. Attachments and the article detail come from the network when connected, otherwise
 * from DataSource. While connected, both are saved back afterwards, each image under content_id
 * plus its index. clickposition tracks the page the pager shows and is shared with setHiddenText,
 * which toggles a hidden caption; getShareLink builds a share intent from the loaded detail.
 */
package com.ixronix.asynchronoustask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.ixronix.baseadapter.GalleryImageAdapter;
import com.ixronix.dal.Attachments;
import com.ixronix.dal.ContentsDetail;
import com.ixronix.database.DataSource;
import com.ixronix.imagelazyloader.FullScreenImageLoader;
import com.ixronix.internet.InternetManagers;
import com.ixronix.jsonparser.ApplicationJsonParser;
import com.ixronix.news_gallery.FullScreenImageAdapter;
import com.ixronix.news_gallery.NoScrollViewPager;
import com.ixronix.servercommunication.HttpPostClient;

import java.util.ArrayList;

public class GalleryAsynchronoustask extends AsyncTask<Void, Void, String>
{
	private Context context;
	private String content_id, JsonResponse;
	private ArrayList<Attachments> attachmentsList;
	private StaggeredGridView galleryGridView;
	private DataSource dataSource;
	private FrameLayout middleFrameLayout;
	private NoScrollViewPager fullScreenImageViewPager; 
	/**
	 * clickposition follows the pager's selected page; previousPosition holds the page whose
	 * caption was last hidden, with -1 meaning none.
	 */
	private int count = 0,clickposition = 0,previousPosition = -1;
	private GalleryImageAdapter galleryImageAdapter;
	private FullScreenImageAdapter fullScreenImageAdapter;
	private ContentsDetail contentsDetail;
	
	private LinearLayout moreProgressLinearLayout;
	private FullScreenImageLoader imageLoader;

	public GalleryAsynchronoustask(Context context, String content_id,StaggeredGridView galleryGridView,NoScrollViewPager fullScreenImageViewPager,FrameLayout middleFrameLayout,LinearLayout moreProgressLinearLayout) 
	{
		this.context = context;
		this.content_id = content_id;
		this.middleFrameLayout = middleFrameLayout;
		this.fullScreenImageViewPager = fullScreenImageViewPager;
		this.galleryGridView = galleryGridView;	
		this.moreProgressLinearLayout = moreProgressLinearLayout;
		dataSource = new DataSource(context);
		imageLoader = new FullScreenImageLoader(context);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		moreProgressLinearLayout.setVisibility(View.VISIBLE);		
	}

	@Override
	protected String doInBackground(Void... arg0) 
	{
		try 
		{			
			Boolean isInternetPresent = new InternetManagers(context).GetNetworInformation();		
			if (isInternetPresent) 
			{
					JsonResponse = HttpPostClient.setHttpPostClient("http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&content_id=" + content_id );
					contentsDetail = new ApplicationJsonParser().getContentsDetail(JsonResponse);
					// Attachments are taken from the parsed detail; a null detail throws here and
					// leaves attachmentsList null.
					attachmentsList = contentsDetail.getAttachments();							
			}				
			else
			{
				// Offline, the attachments and the detail are read separately from the cache by
				// the same content id.
				attachmentsList = dataSource.getGallery(content_id);
				contentsDetail = dataSource.getContentsDetail(content_id);
			}	
			
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return "DONE";
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		if (result.equals("DONE")) 
		{
			try 
			{
				// A null list throws here and the catch only prints, but the progress layout is
				// still hidden because that call sits after the try.
				if(!attachmentsList.isEmpty())
				{
					galleryImageAdapter = new GalleryImageAdapter(context,attachmentsList);
					galleryGridView.setAdapter(galleryImageAdapter);
					galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{

						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
						{	
							// opens the full screen pager only when it is not already shown
							if(middleFrameLayout.getVisibility() == View.GONE)
							{						
								middleFrameLayout.setVisibility(View.VISIBLE);
								// A new full-screen adapter is built on each opening, so
								// setHiddenText acts on the latest one.
								fullScreenImageAdapter = new FullScreenImageAdapter(context,attachmentsList);		
								fullScreenImageViewPager.setAdapter(fullScreenImageAdapter);			
								// The page listener is attached only afterwards, so clickposition
								// is set by hand for this first page.
								fullScreenImageViewPager.setCurrentItem(position, true);
								clickposition = position;
								fullScreenImageViewPager.setClipToPadding(false);
								// Negative side padding with clipping turned off lets neighbouring
								// pages draw slightly past the pager's edges.
								fullScreenImageViewPager.setPadding(-3, 0, -3, 0);
								fullScreenImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
								{
									@Override
									public void onPageScrollStateChanged(int state){}	
									@Override
									public void onPageSelected(int selectedPosition) 
									{
										clickposition = selectedPosition;									
									}	
									@Override
									public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {}
								});
							}
						}
					});
				}													
				Boolean isInternetPresent = new InternetManagers(context).GetNetworInformation();					
				if (isInternetPresent) 
				{	
					for(int i=0;i< attachmentsList.size();i++)
					{
						// The key is content_id, an underscore and the index; for example, id 42
						// with three images gives 42_0, 42_1 and 42_2.
						dataSource.setGallery(attachmentsList.get(i),content_id,content_id + "_" + i);						
					}										
					// The detail is saved too, so the offline branch can read both the images and
					// the detail.
					dataSource.setContentsDetail(contentsDetail,content_id);
				}								
			} 
			catch (Exception ex)
			{
				ex.printStackTrace();
			}						
			// Runs outside the try, so the indicator is hidden whether binding succeeded or threw.
			moreProgressLinearLayout.setVisibility(View.GONE);
		}
	}	
	
	/**
	 * On page 2 the first call passes 2 and stores it; after moving to page 3 the next call passes
	 * 3. Needs the pager to have been opened at least once, since fullScreenImageAdapter is set
	 * only on a grid tap.
	 */
	public void setHiddenText()
	{				
		// a second tap on the same page clears the hidden caption
		if((clickposition != previousPosition))
		{
			fullScreenImageAdapter.setHiddenCaption(clickposition);
			previousPosition = clickposition;		
		}
		else
		{
			fullScreenImageAdapter.setHiddenCaption(-1);
			previousPosition = -1;				
		}
	}
	public void getShareLink()
	{
		// nothing to share when the gallery was never loaded
		if(contentsDetail == null) return;
		String sAux = "";
		Intent i =new Intent(Intent.ACTION_SEND);				
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT,"Daily News");		
		// The text is a newline, the title, a blank line, then the article's web URL; the subject
		// is fixed.
		sAux = "\n" + contentsDetail.getTitle() + "\n\n"; 
        sAux = sAux + contentsDetail.getWeb_url();                
        i.putExtra(Intent.EXTRA_TEXT, sAux);                         
        // Wraps the intent in a chooser with a fixed title, so the user picks the sharing app.
        context.startActivity(Intent.createChooser(i, "choose one"));
	}
	
}
