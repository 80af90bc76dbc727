// Third-party sign-in for the local stand-in of the app's hosted Parse backend (stubs/server).
//
// The app signs in and links accounts with ParseUser.logInWithInBackground / linkWithInBackground
// under the auth types "qq", "weixin" and "sina", sending authData {id, token, expiresTime} that
// ShareSDK handed it. The real providers (graph.qq.com, api.weixin.qq.com, api.weibo.com) can't
// be reached from this machine, and on this machine ShareSDK is itself a stand-in, so the
// identity it reports is the one accepted here: authData needs a non-empty string id, nothing is
// checked with a remote host, and the authData is kept and returned as the app sent it.

function requireId(authData) {
  if (!authData || typeof authData.id !== 'string' || authData.id.length === 0) {
    // Parse is the global parse-server sets up when it starts.
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'authData needs an id.');
  }
}

const localAuthAdapter = {
  validateOptions() {},
  validateAppId() {
    return Promise.resolve();
  },
  validateAuthData(authData) {
    requireId(authData);
    return Promise.resolve();
  },
  afterFind(authData) {
    return authData;
  },
};

// parse-server 9 has a built-in "qq" adapter whose beforeFind asks graph.qq.com; beforeFind can't
// be replaced through a module, so "qq" is given `oauth2: true`, which swaps the built-in for the
// generic adapter (its beforeFind does nothing) before this module's methods are laid over it.
module.exports = {
  qq: { oauth2: true, module: localAuthAdapter },
  weixin: { module: localAuthAdapter },
  sina: { module: localAuthAdapter },
};
