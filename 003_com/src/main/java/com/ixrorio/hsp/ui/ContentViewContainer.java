/*
 * Base class for content screens shown inside the launcher's main view container. The handle*
 * methods move the view through a lifecycle state machine, and each real transition calls its
 * onCreate, onResume, onPause or onClose hook once. Other methods forward title, topbar, GNB and
 * activity requests to HSPUiLauncher. Every stateful method synchronizes on the inherited lock,
 * and most do nothing once the view is closed. GNB and topbar changes reach the main container at
 * once only while RESUMED, but they are always recorded as _gnbShow and _topbarShow parameters on
 * this view's HSPUiUri.
 */
package com.ixrorio.hsp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.ViewRecycleUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ContentViewContainer extends BaseViewContainer
{
	private static final String				TAG				= "ContentViewContainer";

	private final HSPUiUri					mUiUri;
	private final String					mReturnViewAction;
	private final HSPUiUri					mPreviousView;
	/**
	 * Filled by addResult; getResult hands out this same map, not a copy.
	 */
	private final Map<String, String>		mResult			= new HashMap<String, String>();

	protected ContentViewContainer( HSPUiUri uiUri )
	{
		this.mUiUri = uiUri;
		// Taken once at construction, so it keeps the view that was current when this container
		// was built.
		this.mPreviousView = ViewHistoryManager.getPreviousView();
		// Reads the returnView parameter and then sets it to null on the shared URI, so only this
		// container keeps the action.
		this.mReturnViewAction = this.mUiUri.getParameter( "returnView" );
		this.mUiUri.setParameter( "returnView", null );
		// Goes through setTopBarColor, so the configured color is skipped if the inherited state
		// already reports closed.
		setTopBarColor( HSPConfiguration.getInstance( ResourceUtil.getContext() ).getTopbarColor() );
	};

	@Override
	protected final void setView( View view )
	{
		synchronized ( lock )
		{
			Log.v( TAG, "setView()" );
			// A closed container ignores new views, so nothing is attached after handleCloseView
			// has recycled the tree.
			if ( mState == ViewState.CLOSED )
				return;
			view.setScrollBarStyle( View.SCROLLBARS_OUTSIDE_OVERLAY );
			// The main container is asked to refresh only when an existing view is replaced; the
			// first view is only stored.
			if ( getView() != null )
			{
				super.setView( view );
				HSPUiLauncher.getInstance().getMainViewContainer().updateContentView();
			}
			else
			{
				super.setView( view );
			}
		}
	}

	protected final HSPUiUri getUiUri()
	{
		return mUiUri;
	};

	protected final void addResult( String key, String value )
	{
		synchronized ( lock )
		{
			Log.v( TAG, "addResult()" );
			if ( isClosed() )
				return;
			mResult.put( key, value );
		}
	}

	final Map<String, String> getResult()
	{
		synchronized ( lock )
		{
			// Returns the live map; callers read it after the lock is released.
			return mResult;
		}
	}

	protected final void closeView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "closeView()" );
			// closeView acts only when isRunning() holds, whereas closeAllView below acts in any
			// state that is not closed.
			if ( isRunning() )
			{
				// Moves only to REQUEST_CLOSE here; the CLOSED state itself is set only in
				// handleCloseView.
				setState( ViewState.REQUEST_CLOSE );
				HSPUiLauncher.getInstance().closeCurrentView();
			}
		}
	}

	protected final void closeAllView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "closeAllView()" );
			if ( isClosed() == false )
			{
				setState( ViewState.REQUEST_CLOSE );
				HSPUiLauncher.getInstance().closeAllView();
			}
		}
	}

	final void handleInitView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "handleInitView()" );
			// Only NOT_INIT moves to INIT, so repeated calls change nothing.
			if ( mState == ViewState.NOT_INIT )
			{
				setState( ViewState.INIT );
			}
		}
	}

	final void handleCreateView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "handleCreateView()" );
			// This guard makes the transition idempotent: a repeated create does not rerun
			// onCreate, and a closed view never gets it. The resume and pause handlers follow the
			// same pattern.
			if ( mState != ViewState.CREATED && isClosed() == false )
			{
				setState( ViewState.CREATED );
				onCreate();
			}
		}
	}

	final void handleResumeView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "handleResumeView()" );
			if ( mState != ViewState.RESUMED && isClosed() == false )
			{
				setState( ViewState.RESUMED );
				onResume();
			}
		}
	}

	final void handlePauseView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "handlePauseView()" );
			if ( mState != ViewState.PAUSED && isClosed() == false )
			{
				setState( ViewState.PAUSED );
				onPause();
			}
		}
	}

	final void handleCloseView()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "handleCloseView()" );
			if ( mState != ViewState.CLOSED )
			{
				// Pausing first makes onPause run before onClose, and it must happen before the
				// state becomes CLOSED, otherwise the isClosed() check would skip it.
				handlePauseView();
				onClose();
				setState( ViewState.CLOSED );
				HSPLoginService.enableSuspend();
				// Recycles the inherited view tree after onClose has run, so the view must not be
				// reused once closed.
				ViewRecycleUtil.recursiveRecycle( this.mView );
				System.gc();
			}
		}
	}

	/**
	 * 첫 화면이면 게임으로 돌아갈지 확인한 뒤 닫는다.
	 */
	protected void onBackButtonPressed()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "onBackButtonPressed()" );
			// On the first view of the history, unless isNeGame holds, a confirmation dialog using
			// the hsp.common.backtogame string comes before closing. Only OK closes, because no
			// cancel listener is passed; any other case closes at once.
			if ( ViewHistoryManager.isFirstView() && !HSPServiceDomain.isNeGame() )
			{
				DialogManager.showAlertDialogWithOkCancelButton( ResourceUtil.getString( "hsp.common.backtogame" ),
						new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick( DialogInterface dialog, int which )
							{
								// Runs later on the dialog click; closeView takes the lock again
								// itself.
								closeView();
							}
						}, null );
			}
			else
			{
				closeView();
			}
		}
	}

	/**
	 * Topbar를 누르면 스크롤을 올린다.
	 */
	protected void onTopBarPressed()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "onTopBarPressed()" );
			// Checks only the root view and its direct children; the first ScrollView or ListView
			// child found is reset and the loop stops, so deeper nesting is not searched.
			if ( mView instanceof ScrollView )
			{
				Log.v( TAG, "onTopBarPressed() 1" );
				ScrollView scrollView = (ScrollView)mView;
				scrollView.scrollTo( 0, 0 );
			}
			else if ( mView instanceof ListView )
			{
				Log.v( TAG, "onTopBarPressed() 2" );
				ListView listView = (ListView)mView;
				// Position 1 is the second item of the list, not the first.
				listView.setSelection( 1 );
			}
			else if ( mView instanceof ViewGroup )
			{
				Log.v( TAG, "onTopBarPressed() 3" );
				ViewGroup viewGroup = (ViewGroup)mView;
				int viewCount = viewGroup.getChildCount();
				for ( int i = 0; i < viewCount; i++ )
				{
					View tempView = viewGroup.getChildAt( i );
					if ( tempView instanceof ScrollView )
					{
						Log.v( TAG, "onTopBarPressed() 4" );
						ScrollView scrollView = (ScrollView)tempView;
						scrollView.scrollTo( 0, 0 );
						break;
					}
					else if ( tempView instanceof ListView )
					{
						Log.v( TAG, "onTopBarPressed() 5" );
						ListView listViews = (ListView)tempView;
						listViews.setSelection( 1 );
						break;
					}
				}
			}
		}
	}

	protected final void hideGnb()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "hideGnb()" );
			if ( isClosed() )
				return;
			// Only a resumed view updates the main container at once; in other states only the URI
			// flag records the change.
			if ( mState == ViewState.RESUMED )
			{
				HSPUiLauncher.getInstance().getMainViewContainer().hideGnb();
			}
			mUiUri.setParameter( "_gnbShow", "false" );
		}
	}

	protected final void showGnb()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "showGnb()" );
			if ( isClosed() )
				return;
			if ( mState == ViewState.RESUMED )
			{
				HSPUiLauncher.getInstance().getMainViewContainer().showGnb();
			}
			mUiUri.setParameter( "_gnbShow", "true" );
		}
	}

	protected final boolean isShowGnb()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "isShowGnb()" );
			if ( isClosed() )
				return false;
			// Reports the main container's current GNB state, not this view's _gnbShow parameter.
			return HSPUiLauncher.getInstance().getMainViewContainer().isShowGnb();
		}
	}

	protected final void hideTopBar()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "hideTopBar()" );
			if ( isClosed() )
				return;
			if ( mState == ViewState.RESUMED )
			{
				HSPUiLauncher.getInstance().getMainViewContainer().hideTopBar();
			}
			mUiUri.setParameter( "_topbarShow", "false" );
		}
	}

	protected final void showTopBar()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "showTopBar()" );
			if ( isClosed() )
				return;
			if ( mState == ViewState.RESUMED )
			{
				HSPUiLauncher.getInstance().getMainViewContainer().showTopBar();
			}
			mUiUri.setParameter( "_topbarShow", "true" );
		}
	}

	protected final boolean isShowTopBar()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "isShowTopBar()" );
			if ( isClosed() )
				return false;
			return HSPUiLauncher.getInstance().getMainViewContainer().isShowTopBar();
		}
	}

	protected final void setTitle( String title )
	{
		synchronized ( lock )
		{
			Log.v( TAG, "setTitle()" );
			if ( isClosed() )
				return;
			// Unlike the GNB and topbar changes, a title set while not resumed is dropped, with no
			// URI parameter to record it.
			if ( mState == ViewState.RESUMED )
			{
				HSPUiLauncher.getInstance().getMainViewContainer().setTitle( title );
			}
		}
	}

	protected final String getTitle()
	{
		synchronized ( lock )
		{
			Log.v( TAG, "getTitle()" );
			if ( isClosed() )
				return "";
			return HSPUiLauncher.getInstance().getMainViewContainer().getTitle();
		}
	}

	protected final void setTopBarButtonView( View view )
	{
		synchronized ( lock )
		{
			Log.v( TAG, "setTopBarButtonView()" );
			if ( isClosed() )
				return;
			// Applied whatever the lifecycle state is, as long as the view is not closed.
			HSPUiLauncher.getInstance().getMainViewContainer().setTopBarButtonView( view );
		}
	}

	protected final void setTopBarColor( String htmlColorCode )
	{
		synchronized ( lock )
		{
			Log.v( TAG, "setTopBarButtonView()" );
			if ( isClosed() )
				return;
			HSPUiLauncher.getInstance().getMainViewContainer().setTopbarColor( htmlColorCode );
		}
	}

	/**
	 * Empty default that does nothing unless a subclass overrides it.
	 */
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	}

	protected final HSPUiUri getPreviousView()
	{
		return mPreviousView;
	}

	protected final String getReturnViewAction()
	{
		return mReturnViewAction;
	}

	protected final void startActivityForResult( Intent intent, int requestCode )
	{
		synchronized ( lock )
		{
			Log.v( TAG, "startActivityForResult() " + intent );
			if ( isClosed() )
				return;
			// The launcher starts the activity; calls on a closed view are dropped.
			HSPUiLauncher.getInstance().startActivityForResult( intent, requestCode );
		}
	}

}
