// The bridge script the web dialogs inject into each page they load (BaseWebViewDialog): the page
// calls AAAMobileService.send(type, payload); the dialog's "AAAWebview" interface takes
// {type, callbackId, payload} ("close" and "directions" it handles, the rest go to the web app),
// and the web app's answer comes back as the window event "onAAAMobileEvent" with the same
// callbackId, which resolves the promise send returned.
(function () {
  if (window.AAAMobileService) {
    return;
  }
  var nextCallbackId = 1;
  var pending = {};
  window.addEventListener('onAAAMobileEvent', function (event) {
    var answered = pending[event.detail.callbackId];
    if (answered) {
      delete pending[event.detail.callbackId];
      answered(event.detail.payload === 'undefined' ? undefined : event.detail.payload);
    }
  });
  window.AAAMobileService = {
    send: function (type, payload) {
      var callbackId = nextCallbackId++;
      return new Promise(function (resolve) {
        pending[callbackId] = resolve;
        window.AAAWebview.postMessage(JSON.stringify({ type: type, callbackId: callbackId, payload: payload }));
      });
    }
  };
})();
