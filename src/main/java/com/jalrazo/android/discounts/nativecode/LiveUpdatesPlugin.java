/*
 * Wraps the Ionic Live Updates SDK. At load it reads the plugin config into a LiveUpdateConfig,
 * registers a LiveUpdate for the configured app and channel, and cleans stored versions when no
 * downloaded app directory exists. The liveUpdateConfig field is the state every method reads.
 * changeApp and changeChannel register a new instance and persist the choice through IonicApp.
 * sync downloads and reports the result. reload and reset point the Capacitor bridge at either the
 * newest downloaded directory or the bundled assets under public/<appId>. sync and reset rebuild
 * the config after their changes.
 */
package com.jalrazo.android.discounts.nativecode;

import com.jalrazo.android.discounts.common.IonicApp;
import com.jalrazo.android.discounts.common.ResetToBundle;
import com.jalrazo.android.discounts.nativecode.infos.LiveUpdateConfig;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginConfig;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.ServerPath;
import com.getcapacitor.annotation.CapacitorPlugin;

import io.ionic.liveupdates.LiveUpdate;
import io.ionic.liveupdates.LiveUpdateManager;
import io.ionic.liveupdates.Strategy;
import io.ionic.liveupdates.data.model.FailResult;
import io.ionic.liveupdates.data.model.FailStep;
import io.ionic.liveupdates.data.model.SyncResult;
import io.ionic.liveupdates.network.SyncCallback;

import java.io.File;

import timber.log.Timber;

@CapacitorPlugin(name = "AAALiveUpdates")
public class LiveUpdatesPlugin extends Plugin {

  /**
   * init checks this for null before registering an instance. The plugin methods use it directly.
   */
  private LiveUpdateConfig liveUpdateConfig;
  
  @Override
  public void load() {
    PluginConfig config = this.getConfig();
    this.init(config);
  }

  private void init(PluginConfig config) {

    // If logging is disabled in the shell then disable LiveUpdate logging
    if (!this.bridge.getConfig().isLoggingEnabled()) {
      LiveUpdateManager.loggingEnabled(false);
    }

    this.liveUpdateConfig = LiveUpdateConfig.create(this.getContext(), config);
    LiveUpdateManager.initialize(this.getContext());

    if (liveUpdateConfig != null) {
        LiveUpdate update = new LiveUpdate(this.liveUpdateConfig.getAppId(), this.liveUpdateConfig.getChannel(), false, this.liveUpdateConfig.getUpdateStrategy());
        // Bundled assets live under "public/" plus the appId; for appId "abc" that is
        // "public/abc". changeApp, reset and setServerBasePath build the same path.
        update.setAssetPath("public/" + this.liveUpdateConfig.getAppId());
        LiveUpdateManager.addLiveUpdateInstance(this.getContext(), update);
        // Caps how many downloaded versions the manager keeps, taken from the config.
        LiveUpdateManager.INSTANCE.setMaxVersions(this.liveUpdateConfig.getMaxVersions());

      if (LiveUpdateManager.getLatestAppDirectory(this.getContext(), update.getAppId()) == null) {
        Timber.tag("AAALiveUpdates").i("On bundle cleaning versions");

        // No downloaded version directory exists, so clear the stored versions
        LiveUpdateManager.cleanVersions(this.getContext(), update.getAppId());
      }
    }
  }

  @PluginMethod
  public void getConfiguration(PluginCall call) {
    // Resolves with the config serialized by LiveUpdateConfig.toJSObject.
    call.resolve(this.liveUpdateConfig.toJSObject(this.getContext()));
  }

  @PluginMethod
  public void changeApp(PluginCall call) {
    String appId;

    // When no "appId" option is sent, the configured appId is used.
    if (call.hasOption("appId")) {
      appId = call.getString("appId");
    } else {
      appId = this.liveUpdateConfig.getAppId();
    }

    // The reset runs first, and the bridge is then pointed at the new app's bundled assets further
    // down.
    ResetToBundle.exec(this.getContext());

    // Always uses Strategy.ZIP here, whereas init and changeChannel use the configured strategy.
    LiveUpdate liveUpdate = new LiveUpdate(appId, this.liveUpdateConfig.getChannel(), false, Strategy.ZIP);
    liveUpdate.setAssetPath("public/" + appId);
    LiveUpdateManager.addLiveUpdateInstance(this.getContext(), liveUpdate);

    // Updates the in-memory config and persists the appId through IonicApp.
    this.liveUpdateConfig.setAppId(appId);
    IonicApp.setCurrentAppId(getContext(), appId);

    this.bridge.setServerAssetPath("public/" + appId);
    call.resolve();
  }

  @PluginMethod
  public void changeChannel(PluginCall call) {
    String channel;

    if (call.hasOption("channel")) {
      channel = call.getString("channel");
    } else {
      channel = this.liveUpdateConfig.getChannel();
    }

    // Keeps the current appId and strategy and registers an instance with the new channel. Unlike
    // changeApp, it neither resets nor moves the bridge path.
    LiveUpdate liveUpdate = new LiveUpdate(this.liveUpdateConfig.getAppId(), channel, false, this.liveUpdateConfig.getUpdateStrategy());
    liveUpdate.setAssetPath("public/" + this.liveUpdateConfig.getAppId());
    LiveUpdateManager.addLiveUpdateInstance(this.getContext(), liveUpdate);

    this.liveUpdateConfig.setChannel(channel);
    IonicApp.setCurrentChannel(getContext(), channel);
    call.resolve();
  }

  @PluginMethod
  public void sync(PluginCall call) {
      // A null or empty appId resolves, not rejects, with failStep CHECK and a message, and no
      // sync is attempted.
      if (this.liveUpdateConfig.getAppId() == null || this.liveUpdateConfig.getAppId().isEmpty()) {
          JSObject ret = new JSObject();
          ret.put("failStep", FailStep.CHECK.name());
          ret.put("message", "Live Update failed because appId was not provided in the plugin config.");
          call.resolve(ret);
      } else {

        // onSyncComplete does nothing. Either onAppComplete overload resolves the call.
        SyncCallback callback = new SyncCallback() {
          @Override
          public void onSyncComplete() {
          }

          @Override
          public void onAppComplete(FailResult failResult) {
            // A failed sync also resolves rather than rejects, carrying appId, failStep and a
            // message that combines the step and the SDK's reason.
            JSObject failReturn = new JSObject();

            // Set appId to return
            failReturn.put("appId", failResult.getLiveUpdate().getAppId());

            // Set failStep and failMsg
            failReturn.put("failStep", failResult.getFailStep());
            failReturn.put("message", "Live Update failed on " + failResult.getFailStep() + " step. Reason: " + failResult.getFailMsg());

            call.resolve(failReturn);
          }

          @Override
          public void onAppComplete(SyncResult syncResult) {
            JSObject data = new JSObject();
            JSObject liveUpdate = new JSObject();
            liveUpdate.put("appId", syncResult.getLiveUpdate().getAppId());
            liveUpdate.put("channel", syncResult.getLiveUpdate().getChannelName());
            data.put("liveUpdate", liveUpdate);

            if (syncResult.getSnapshot() == null) {
              // A missing snapshot is sent as JSON null, not left out.
              data.put("snapshot", null);
            } else {
              JSObject snapshot = new JSObject();
              snapshot.put("id", syncResult.getSnapshot().getId());
              snapshot.put("buildId", syncResult.getSnapshot().getBuildId());
              data.put("snapshot", snapshot);
            }

            data.put("source", syncResult.getSource().name().toLowerCase());
            data.put("activeApplicationPathChanged", syncResult.getLatestAppDirectoryChanged());

            // Stores the newest directory path through IonicApp but leaves the bridge as is;
            // reload is what switches it.
            File latestAppDirectory = LiveUpdateManager.getLatestAppDirectory(getContext(), liveUpdateConfig.getAppId());
            if (latestAppDirectory != null) {
              IonicApp.setCapacitorServerPath(getContext(), latestAppDirectory.getPath());
            }

            // Refresh configuration
            liveUpdateConfig = LiveUpdateConfig.create(getContext(), getConfig());

            call.resolve(data);
          }
        };

        LiveUpdateManager.sync(this.getContext(), this.liveUpdateConfig.getAppId(), callback);
      }
  }

  @PluginMethod
  public void reload(PluginCall call) {
    // Only moves the bridge's path. With a null appId nothing changes, but the call still
    // resolves.
    this.setServerBasePath();
    call.resolve();
  }

  @PluginMethod
  public void reset(PluginCall call) {
    ResetToBundle.exec(this.getContext());
    // After the reset the config is rebuilt, and the bridge serves the bundled assets of that
    // config's appId.
    this.liveUpdateConfig = LiveUpdateConfig.create(this.getContext(), this.getConfig());
    bridge.setServerAssetPath("public/" + liveUpdateConfig.getAppId());
    call.resolve();
  }

  private void setServerBasePath() {
    if (this.liveUpdateConfig.getAppId() != null) {
      File latestAppDirectory = LiveUpdateManager.getLatestAppDirectory(this.getContext(), this.liveUpdateConfig.getAppId());

      if (latestAppDirectory != null) {
        this.bridge.setServerBasePath(latestAppDirectory.getPath());
      } else {
        // With no downloaded version, the stored server path is removed and the bundled
        // "public/<appId>" assets are served.
        IonicApp.removeCapacitorServerPath(this.getContext());

        ServerPath serverPath = new ServerPath(ServerPath.PathType.ASSET_PATH, "public/" + this.liveUpdateConfig.getAppId());
        bridge.setServerAssetPath(serverPath.getPath());
      }
    }
  }
}
