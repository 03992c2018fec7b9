// MRAID for ads shown by com.ralnoro.ia.android.sdk.MRAIDWebView. The ad calls window.mraid; a call
// is sent to the SDK as a navigation to mraid://<command>/<param>/..., and the SDK answers through
// window.mraidBridge.
(function () {
  var state = 'loading', viewable = false, placement = 'inline', tracing = false;
  var expandProperties = { width: -1, height: -1, useCustomClose: false, isModal: true };
  var position = { x: 0, y: 0, width: 0, height: 0 }, maxSize = { width: 0, height: 0 };
  var screenSize = { width: 0, height: 0 }, supports = {}, listeners = {};
  var queue = [], busy = false;

  function send(command, params) {
    var url = 'mraid://' + command;
    for (var i = 0; params && i < params.length; i++) {
      url += '/' + encodeURIComponent(String(params[i]));
    }
    queue.push(url);
    next();
  }
  // one command at a time: the SDK calls sdkExecutionDone when it has handled one
  function next() {
    if (!busy && queue.length) {
      busy = true;
      window.location = queue.shift();
    }
  }
  function fire(event, args) {
    var list = (listeners[event] || []).slice();
    for (var i = 0; i < list.length; i++) { list[i].apply(null, args || []); }
  }

  window.mraid = {
    getVersion: function () { return '2.0'; },
    getState: function () { return state; },
    getPlacementType: function () { return placement; },
    isViewable: function () { return viewable; },
    supports: function (feature) { return !!supports[feature]; },
    addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
    removeEventListener: function (event, listener) {
      var list = listeners[event] || [];
      listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
    },
    open: function (url) { send('open', [url]); },
    close: function () { send('close'); },
    expand: function (url) { send('expand', url ? [url] : []); },
    resize: function () { send('resize'); },
    useCustomClose: function (custom) { expandProperties.useCustomClose = !!custom; send('useCustomClose', [!!custom]); },
    getExpandProperties: function () { return expandProperties; },
    setExpandProperties: function (p) {
      expandProperties = p;
      send('setExpandProperties', [p.width, p.height, !!p.useCustomClose, 'end']);
    },
    setResizeProperties: function (p) {
      send('setResizeProperties', [p.offsetX, p.offsetY, p.width, p.height, p.customClosePosition || 'top-right', !!p.allowOffscreen]);
    },
    setOrientationProperties: function (p) { send('setOrientationProperties', [p.allowOrientationChange !== false, p.forceOrientation || 'none']); },
    playVideo: function (url) { send('playVideo', [url]); },
    storePicture: function (url) { send('storePicture', [url]); },
    createCalendarEvent: function (event) { send('createCalendarEvent', [JSON.stringify(event)]); },
    getCurrentPosition: function () { return position; },
    getMaxSize: function () { return maxSize; },
    getScreenSize: function () { return screenSize; }
  };

  window.mraidBridge = {
    sdkReady: function (customClose, interstitial, newState, isViewable, sms, tel, picture, calendar) {
      expandProperties.useCustomClose = customClose;
      placement = interstitial ? 'interstitial' : 'inline';
      supports = { sms: sms, tel: tel, storePicture: picture, calendar: calendar, inlineVideo: false };
      viewable = isViewable;
      state = newState;
      fire('ready');
    },
    setState: function (newState) { state = newState; fire('stateChange', [state]); },
    setIsViewable: function (isViewable) { viewable = isViewable; fire('viewableChange', [viewable]); },
    setPosition: function (x, y, width, height) {
      position = { x: x, y: y, width: width, height: height };
      fire('sizeChange', [width, height]);
    },
    setDefaultPosition: function () { },
    setMaxSize: function (width, height, screenWidth, screenHeight) {
      maxSize = { width: width, height: height };
      screenSize = { width: screenWidth, height: screenHeight };
    },
    setTracing: function (on) { tracing = on; },
    error: function (action, message) { fire('error', [message, action]); },
    sdkExecutionDone: function () { busy = false; next(); }
  };

  send('loaded');
})();
