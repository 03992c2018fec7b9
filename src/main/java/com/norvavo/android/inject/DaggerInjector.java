package com.norvavo.android.inject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.auth.AuthStorage$$MembersInjector;
import com.norvavo.android.common.AppInfo;
import com.norvavo.android.common.SdkProperties;
import com.norvavo.android.conditions.BuildCondition;
import com.norvavo.android.conditions.BuildCondition$$Factory;
import com.norvavo.android.conditions.BuildCondition$$MembersInjector;
import com.norvavo.android.conditions.ManifestProvider;
import com.norvavo.android.conditions.ManifestProvider$$Factory;
import com.norvavo.android.config.Configuration;
import com.norvavo.android.db.DbInterface;
import com.norvavo.android.dialog.ApplauseDialog;
import com.norvavo.android.dialog.ApplauseDialog$$MembersInjector;
import com.norvavo.android.dialog.DisableAppDialog;
import com.norvavo.android.dialog.LoginDialog;
import com.norvavo.android.dialog.LoginDialog$$MembersInjector;
import com.norvavo.android.dialog.LoginDialogWrapper;
import com.norvavo.android.dialog.TestCycleDialog;
import com.norvavo.android.dialog.tutorial.TutorialDialog;
import com.norvavo.android.exception.CaughtExceptionInterface;
import com.norvavo.android.executors.DatabaseExecutor;
import com.norvavo.android.executors.NetworkExecutor;
import com.norvavo.android.log.Logger;
import com.norvavo.android.log.LoggerInterface;
import com.norvavo.android.logic.AbstractClient;
import com.norvavo.android.logic.ConditionWatcher;
import com.norvavo.android.logic.ContextualFeedbackReceiver;
import com.norvavo.android.logic.ContextualFeedbackReceiver$$MembersInjector;
import com.norvavo.android.logic.IdentifyFinishedListener;
import com.norvavo.android.logic.IdentifyFinishedListener$$MembersInjector;
import com.norvavo.android.logic.ImageOperationManager;
import com.norvavo.android.logic.QaClient;
import com.norvavo.android.logic.QaIdentifyHandler;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.FeedbackModel;
import com.norvavo.android.navigation.NavigationCenter;
import com.norvavo.android.navigation.NavigationCenter$$MembersInjector;
import com.norvavo.android.notification.Notifier;
import com.norvavo.android.protocol.ApiInterface;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.protocol.login.LoginRequest;
import com.norvavo.android.protocol.model.BootstrapConfiguration;
import com.norvavo.android.protocol.model.Permission;
import com.norvavo.android.report.AttachmentType;
import com.norvavo.android.report.CameraImportManager;
import com.norvavo.android.report.GalleryImporter;
import com.norvavo.android.report.GalleryImporter$$MembersInjector;
import com.norvavo.android.report.ReportImpl;
import com.norvavo.android.report.ReportImpl$$MembersInjector;
import com.norvavo.android.report.ScreenshotHelper;
import com.norvavo.android.report.video.RecordingSession;
import com.norvavo.android.session.QaLoginHandler;
import com.norvavo.android.session.QaLoginHandler$$MembersInjector;
import com.norvavo.android.session.Session;
import com.norvavo.android.session.Session$$MembersInjector;
import com.norvavo.android.session.packet.PacketUploader;
import com.norvavo.android.session.packet.PacketUploader$$MembersInjector;
import com.norvavo.android.ui.AbstractAttachmentsFragment;
import com.norvavo.android.ui.AbstractAttachmentsFragment$$MembersInjector;
import com.norvavo.android.ui.FeedbackActivity;
import com.norvavo.android.ui.FeedbackActivity$$MembersInjector;
import com.norvavo.android.ui.ProblemActionPerformedFragment;
import com.norvavo.android.ui.ProblemActionPerformedFragment$$MembersInjector;
import com.norvavo.android.ui.ScreenshotEditorActivity;
import com.norvavo.android.ui.ScreenshotEditorActivity$$MembersInjector;
import com.norvavo.android.ui.StepsAdapter;
import com.norvavo.android.ui.StepsAdapter$$MembersInjector;
import com.norvavo.android.ui.StepsTextWatcher;
import com.norvavo.android.ui.StepsTextWatcher$$MembersInjector;
import com.norvavo.android.ui.util.LocalAsyncImageLoader;
import com.norvavo.android.ui.util.PreferencesStore;
import com.norvavo.android.util.ApplauseThreadFactory;
import com.norvavo.android.util.MediaProjectionManagerWrapper;
import com.norvavo.android.util.Network;
import com.norvavo.android.util.ShakeDetector;
import com.norvavo.android.util.WifiState;
import com.norvavo.android.util.bitmap.BitmapUtils;
import com.norvavo.android.util.monitor.WindowManagerWrapper;

import ext.dagger.MembersInjector;
import ext.javax.inject.Provider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's component: made once by Applause from its module, it hands out the SDK's objects (one
 * of each where the SDK shares it) and fills the fields of those that inject themselves, through
 * the generated injectors and factories.
 */
public class DaggerInjector {
	private static volatile DaggerInjector instance;

	final DaggerModule module;
	final Provider<Context> contextProvider;
	final Provider<Configuration> configurationProvider;
	final Provider<Handler> handlerProvider;
	final Provider<PreferencesStore> preferencesStoreProvider;
	final Provider<AuthStorage> authStorageProvider = AuthStorage::new;
	final Provider<ApiResponseCache> apiResponseCacheProvider = singleton(ApiResponseCache::new);
	final Provider<ApiInterface> apiInterfaceProvider;
	final Provider<DbInterface> dbInterfaceProvider;
	final Provider<DatabaseExecutor> databaseExecutorProvider = singleton(DatabaseExecutor::new);
	final Provider<NetworkExecutor> networkExecutorProvider = singleton(NetworkExecutor::new);
	final Provider<PacketUploader> packetUploaderProvider = singleton(PacketUploader::new);
	final Provider<Notifier> notifierProvider;
	final Provider<ShakeDetector> shakeDetectorProvider;
	final Provider<AppInfo> appInfoProvider;
	final Provider<SdkProperties> sdkPropertiesProvider;
	final Provider<WindowManagerWrapper> windowManagerWrapperProvider;
	final Provider<NavigationCenter> navigationCenterProvider = singleton(NavigationCenter::new);
	final Provider<AbstractClient> abstractClientProvider = singleton(QaClient::new);
	final Provider<QaLoginHandler> qaLoginHandlerProvider;
	final Provider<BugModel> bugProvider = singleton(BugModel::new);
	final Provider<FeedbackModel> feedbackProvider = singleton(FeedbackModel::new);
	final Provider<ImageOperationManager> imageOperationManagerProvider = singleton(ImageOperationManager::new);
	final Provider<BitmapUtils> bitmapUtilsProvider;
	final Provider<LocalAsyncImageLoader> localAsyncImageLoaderProvider;
	final Provider<LayoutInflater> layoutInflaterProvider;
	final Provider<ConditionWatcher> conditionWatcherProvider;
	final Provider<RecordingSession> recordingSessionProvider;
	final Provider<CameraImportManager> cameraImportManagerProvider = singleton(CameraImportManager::new);
	final ExecutorService imageExecutor = Executors.newSingleThreadExecutor(new ApplauseThreadFactory("ApplauseImages"));

	final MembersInjector<AuthStorage> authStorageInjector;
	final MembersInjector<BuildCondition> buildConditionInjector;
	final Provider<BuildCondition> buildConditionProvider;
	final Provider<ManifestProvider> manifestProvider;
	final MembersInjector<Session> sessionInjector;
	final MembersInjector<PacketUploader> packetUploaderInjector;
	final MembersInjector<NavigationCenter> navigationCenterInjector;
	final MembersInjector<ApplauseDialog> applauseDialogInjector;
	final MembersInjector<LoginDialog> loginDialogInjector;
	final MembersInjector<ContextualFeedbackReceiver> contextualFeedbackReceiverInjector;
	final MembersInjector<IdentifyFinishedListener> identifyFinishedListenerInjector;
	final MembersInjector<ReportImpl> reportImplInjector;
	final MembersInjector<GalleryImporter> galleryImporterInjector;
	final MembersInjector<FeedbackActivity> feedbackActivityInjector;
	final MembersInjector<AbstractAttachmentsFragment> attachmentsFragmentInjector;
	final MembersInjector<ProblemActionPerformedFragment> actionPerformedFragmentInjector;
	final MembersInjector<ScreenshotEditorActivity> screenshotEditorInjector;
	final MembersInjector<StepsAdapter> stepsAdapterInjector;
	final MembersInjector<StepsTextWatcher> stepsTextWatcherInjector;
	final MembersInjector<QaLoginHandler> qaLoginHandlerInjector;

	DaggerInjector(final DaggerModule module) {
		this.module = module;
		contextProvider = module::provideContext;
		configurationProvider = module::provideConfiguration;
		handlerProvider = singleton(() -> new Handler(Looper.getMainLooper()));
		preferencesStoreProvider = singleton(() -> new PreferencesStore(module.provideContext()));
		apiInterfaceProvider = singleton(() -> new ApiInterface(module.provideConfiguration()));
		dbInterfaceProvider = singleton(() -> new DbInterface(module.provideContext()));
		notifierProvider = singleton(() -> new Notifier(module.provideContext()));
		shakeDetectorProvider = singleton(() -> new ShakeDetector(module.provideContext()));
		appInfoProvider = () -> new AppInfo(module.provideContext());
		sdkPropertiesProvider = () -> new SdkProperties(module.provideContext());
		windowManagerWrapperProvider = () -> new WindowManagerWrapper(
				(WindowManager) module.provideContext().getSystemService(Context.WINDOW_SERVICE));
		qaLoginHandlerProvider = () -> new QaLoginHandler(abstractClientProvider.get());
		bitmapUtilsProvider = () -> BitmapUtils.newInstance(module.provideContext());
		localAsyncImageLoaderProvider = singleton(() -> new LocalAsyncImageLoader(
				bitmapUtilsProvider.get(), imageExecutor, handlerProvider.get()));
		layoutInflaterProvider = () -> LayoutInflater.from(module.provideContext());
		conditionWatcherProvider = singleton(() -> new ConditionWatcher(module.provideContext()));
		recordingSessionProvider = singleton(() -> new RecordingSession(module.provideContext()));

		authStorageInjector = AuthStorage$$MembersInjector.create(preferencesStoreProvider);
		buildConditionInjector = BuildCondition$$MembersInjector.create(preferencesStoreProvider);
		buildConditionProvider = singleton(BuildCondition$$Factory.create(buildConditionInjector));
		manifestProvider = ManifestProvider$$Factory.create(contextProvider);
		sessionInjector = Session$$MembersInjector.create(apiResponseCacheProvider, packetUploaderProvider,
				dbInterfaceProvider, authStorageProvider, databaseExecutorProvider);
		packetUploaderInjector = PacketUploader$$MembersInjector.create(networkExecutorProvider,
				dbInterfaceProvider, apiInterfaceProvider, preferencesStoreProvider);
		navigationCenterInjector = NavigationCenter$$MembersInjector.create(notifierProvider, authStorageProvider,
				contextProvider, shakeDetectorProvider, configurationProvider, appInfoProvider, handlerProvider,
				windowManagerWrapperProvider, preferencesStoreProvider, apiResponseCacheProvider);
		applauseDialogInjector = ApplauseDialog$$MembersInjector.create(noSupertype(), navigationCenterProvider,
				contextProvider, handlerProvider);
		loginDialogInjector = LoginDialog$$MembersInjector.create(applauseDialogInjector, appInfoProvider,
				sdkPropertiesProvider, qaLoginHandlerProvider);
		contextualFeedbackReceiverInjector = ContextualFeedbackReceiver$$MembersInjector.create(
				DaggerInjector.<BroadcastReceiver>noSupertype(), contextProvider);
		identifyFinishedListenerInjector = IdentifyFinishedListener$$MembersInjector.create(navigationCenterProvider,
				apiResponseCacheProvider, authStorageProvider, qaLoginHandlerProvider);
		reportImplInjector = ReportImpl$$MembersInjector.create(contextProvider);
		galleryImporterInjector = GalleryImporter$$MembersInjector.create(handlerProvider, bugProvider,
				bitmapUtilsProvider, contextProvider);
		feedbackActivityInjector = FeedbackActivity$$MembersInjector.create(noSupertype(), feedbackProvider);
		attachmentsFragmentInjector = AbstractAttachmentsFragment$$MembersInjector.create(noSupertype(),
				imageOperationManagerProvider);
		actionPerformedFragmentInjector = ProblemActionPerformedFragment$$MembersInjector.create(noSupertype(),
				bugProvider);
		screenshotEditorInjector = ScreenshotEditorActivity$$MembersInjector.create(noSupertype(),
				navigationCenterProvider, bitmapUtilsProvider, localAsyncImageLoaderProvider);
		stepsAdapterInjector = StepsAdapter$$MembersInjector.create(layoutInflaterProvider, bugProvider);
		stepsTextWatcherInjector = StepsTextWatcher$$MembersInjector.create(bugProvider);
		qaLoginHandlerInjector = QaLoginHandler$$MembersInjector.create(handlerProvider, contextProvider);
	}

	static <T> Provider<T> singleton(final Provider<T> provider) {
		return new Provider<T>() {
			T value;

			@Override
			public synchronized T get() {
				if (value == null) {
					value = provider.get();
				}
				return value;
			}
		};
	}

	/** Framework supertypes have nothing to inject. */
	static <T> MembersInjector<T> noSupertype() {
		return instance -> {
		};
	}

	public static void start(DaggerModule module) {
		instance = new DaggerInjector(module);
	}

	public static DaggerInjector get() {
		return instance;
	}

	public static boolean isReady() {
		return instance != null;
	}

	public static LoggerInterface getLogger() {
		return new Logger();
	}

	public static CaughtExceptionInterface getExceptionInterface() {
		return instance.getAbstractClient();
	}

	public Context getContext() {
		return contextProvider.get();
	}

	public Configuration getConfiguration() {
		return configurationProvider.get();
	}

	public Handler getHandler() {
		return handlerProvider.get();
	}

	public PreferencesStore getPreferencesStore() {
		return preferencesStoreProvider.get();
	}

	public AuthStorage getAuthStorage() {
		return authStorageProvider.get();
	}

	public BuildCondition getBuildCondition() {
		return buildConditionProvider.get();
	}

	public ManifestProvider getManifestProvider() {
		return manifestProvider.get();
	}

	public ApiResponseCache getApiResponseCache() {
		return apiResponseCacheProvider.get();
	}

	public Permission getBootstrapPermission() {
		return getApiResponseCache().getBootstrap().permission;
	}

	public BootstrapConfiguration getBootstrapConfiguration() {
		return getApiResponseCache().getBootstrap().getConfiguration();
	}

	public ApiInterface getApiInterface() {
		return apiInterfaceProvider.get();
	}

	/** What identify and login send: the API key, the app and its version. */
	public LoginRequest getLoginRequest() {
		Context context = getContext();
		return new LoginRequest(getConfiguration().apiKey, context.getPackageName(),
				appInfoProvider.get().getVersion().toString());
	}

	public DbInterface getDbInterface() {
		return dbInterfaceProvider.get();
	}

	public AbstractClient getAbstractClient() {
		return abstractClientProvider.get();
	}

	public Session getSession() {
		return getAbstractClient().getActiveSession();
	}

	public ConditionWatcher getConditionWatcher() {
		return conditionWatcherProvider.get();
	}

	public NavigationCenter getNavigationCenter() {
		return navigationCenterProvider.get();
	}

	public Notifier getNotifier() {
		return notifierProvider.get();
	}

	public QaIdentifyHandler getQaIdentifyHandler() {
		return new QaIdentifyHandler();
	}

	public ContextualFeedbackReceiver getContextualFeedbackReceiver() {
		return new ContextualFeedbackReceiver();
	}

	public LoginDialogWrapper getLoginDialogWrapper() {
		return new LoginDialogWrapper(getContext(), getConfiguration());
	}

	public DisableAppDialog getDisableAppDialog() {
		return new DisableAppDialog(getContext());
	}

	public TestCycleDialog getTestCycleDialog() {
		return new TestCycleDialog(getContext());
	}

	public TutorialDialog getTutorialDialog() {
		return new TutorialDialog(getContext(), getPreferencesStore());
	}

	public BugModel getBug() {
		return bugProvider.get();
	}

	public FeedbackModel getFeedback() {
		return feedbackProvider.get();
	}

	public ScreenshotHelper getScreenshotHelper() {
		return new ScreenshotHelper(getContext());
	}

	public ImageOperationManager getImageOperationManager() {
		return imageOperationManagerProvider.get();
	}

	public ExecutorService getImageExecutor() {
		return imageExecutor;
	}

	public BitmapUtils getBitmapUtils() {
		return bitmapUtilsProvider.get();
	}

	public LocalAsyncImageLoader getLocalAsyncImageLoader() {
		return localAsyncImageLoaderProvider.get();
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflaterProvider.get();
	}

	public PackageManager getPackageManager() {
		return getContext().getPackageManager();
	}

	public CameraImportManager getCameraImportManager() {
		return cameraImportManagerProvider.get();
	}

	public RecordingSession getRecordingSession() {
		return recordingSessionProvider.get();
	}

	public MediaProjectionManagerWrapper getMediaProjectionManagerWrapper() {
		return new MediaProjectionManagerWrapper(getContext());
	}

	public WifiState getWifiState() {
		return new Network().getWifiState(getContext());
	}

	/** A new temporary file for an import. */
	public File getTempFile() {
		try {
			return File.createTempFile("applause", ".tmp", getContext().getCacheDir());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen's size held upright: the shorter side is x. */
	public Point getScreenSizePortrait() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return new Point(Math.min(metrics.widthPixels, metrics.heightPixels),
				Math.max(metrics.widthPixels, metrics.heightPixels));
	}

	/**
	 * Screenshots and gallery images always; photos with a camera; screen recordings from
	 * Android 5.
	 */
	public ArrayList<AttachmentType> getSupportedAttachmentTypes() {
		ArrayList<AttachmentType> types = new ArrayList<>();
		types.add(AttachmentType.SCREENSHOT);
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			types.add(AttachmentType.CAMERA);
		}
		types.add(AttachmentType.GALLERY);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			types.add(AttachmentType.VIDEO);
		}
		return types;
	}

	public void inject(AuthStorage authStorage) {
		authStorageInjector.injectMembers(authStorage);
	}

	public void inject(BuildCondition buildCondition) {
		buildConditionInjector.injectMembers(buildCondition);
	}

	public void inject(Session session) {
		sessionInjector.injectMembers(session);
	}

	public void inject(PacketUploader packetUploader) {
		packetUploaderInjector.injectMembers(packetUploader);
	}

	public void inject(NavigationCenter navigationCenter) {
		navigationCenterInjector.injectMembers(navigationCenter);
	}

	public void inject(ApplauseDialog dialog) {
		applauseDialogInjector.injectMembers(dialog);
	}

	public void inject(LoginDialog dialog) {
		loginDialogInjector.injectMembers(dialog);
	}

	public void inject(QaLoginHandler handler) {
		qaLoginHandlerInjector.injectMembers(handler);
	}

	public void inject(ContextualFeedbackReceiver receiver) {
		contextualFeedbackReceiverInjector.injectMembers(receiver);
	}

	public void inject(IdentifyFinishedListener listener) {
		identifyFinishedListenerInjector.injectMembers(listener);
	}

	public void inject(ReportImpl report) {
		reportImplInjector.injectMembers(report);
	}

	public void inject(GalleryImporter importer) {
		galleryImporterInjector.injectMembers(importer);
	}

	public void inject(FeedbackActivity activity) {
		feedbackActivityInjector.injectMembers(activity);
	}

	public void inject(AbstractAttachmentsFragment fragment) {
		attachmentsFragmentInjector.injectMembers(fragment);
	}

	public void inject(ProblemActionPerformedFragment fragment) {
		actionPerformedFragmentInjector.injectMembers(fragment);
	}

	public void inject(ScreenshotEditorActivity activity) {
		screenshotEditorInjector.injectMembers(activity);
	}

	public void inject(StepsAdapter adapter) {
		stepsAdapterInjector.injectMembers(adapter);
	}

	public void inject(StepsTextWatcher watcher) {
		stepsTextWatcherInjector.injectMembers(watcher);
	}
}
