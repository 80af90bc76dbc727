// Local stand-in for the app's hosted Parse backend, and for the app's other servers.
//
// A real Parse Server (npm parse-server 9) on the local PostgreSQL, served by express at
// http://127.0.0.1:1337/parse with the app's application id and client key, so the app's Parse
// Android SDK and its tests talk to it exactly as they would to the hosted one. Files saved
// through Parse go to ./files (git-ignored). Started and stopped by scripts/backend.sh, which
// also sets up PostgreSQL; `node index.js` runs it in the foreground.
//
// The same process serves the stand-ins for the app's other servers, which can't be had (each
// file says what it answers): the app's HTTP API with express tracking and the payment endpoint
// at /api (api.js, payment.js), the Qiniu storage's upload host and images at /qiniu
// (qiniu.js) and the points mall's page at /points (points.js). The cloud functions the app
// calls are in cloud/main.js; seed.js fills a clean database with the rows the home tab shows.
// schema.js declares the classes and fields the app names, so that a new database answers the
// app's queries as the hosted one did.
//
// Settings can be overridden from the environment: PORT, PARSE_HOST, PARSE_APP_ID,
// PARSE_CLIENT_KEY, PARSE_MASTER_KEY, DATABASE_URI (and for the Qiniu stand-in QINIU_ACCESS_KEY,
// QINIU_SECRET_KEY, QINIU_BUCKET).

'use strict';

const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const localAuth = require('./local-auth');
const api = require('./api');
const qiniu = require('./qiniu');
const seed = require('./seed');
const declareSchema = require('./schema');
const points = require('./points');

// The files adapter and parse-server's log folder work relative to the current directory.
process.chdir(__dirname);

const HOST = process.env.PARSE_HOST || '127.0.0.1';
const PORT = Number(process.env.PORT || 1337);
const MOUNT = '/parse';

const config = {
  appId: process.env.PARSE_APP_ID || 'myAppId',
  // The app sends X-Parse-Client-Key; once a client key is configured, every request must carry
  // it (or the master key).
  clientKey: process.env.PARSE_CLIENT_KEY || 'clientKey',
  masterKey: process.env.PARSE_MASTER_KEY || 'localMasterKey',
  databaseURI: process.env.DATABASE_URI || 'postgres://dzpy:dzpy@127.0.0.1:5432/dzpy',
  serverURL: `http://${HOST}:${PORT}${MOUNT}`,
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  filesAdapter: new FSFilesAdapter(),
  logsFolder: path.join(__dirname, 'logs'),

  // The app creates its classes on first save, as it did on the hosted Parse.
  allowClientClassCreation: true,
  // The app reads other users' rows with the client key: RegisterActivity / ChangePhoneActivity
  // count users by username (phone) before signing up or sending a code, and members, followers
  // and chat look users up. parse-server 9 defaults new users to a private ACL
  // (enforcePrivateUsers: true), which would hide them from those queries; the hosted Parse made
  // users publicly readable.
  enforcePrivateUsers: false,
  // A password change must not end the session that made it: the app goes on with its session
  // after ChangePwdActivity and right after the login that calls ReDealOldUserPassChange. The cloud
  // functions that change passwords end the user's other sessions themselves (cloud/main.js).
  revokeSessionOnPasswordReset: false,
  // Third-party sign-in under the app's auth types (qq, weixin, sina): see local-auth.js.
  auth: localAuth,
};

async function main() {
  const parseServer = new ParseServer(config);
  await parseServer.start();

  const app = express();
  app.use(MOUNT, parseServer.app);
  // Before the server listens, and after parseServer.app, which routes the Parse SDK's calls here.
  await declareSchema();
  // Stand-ins for the app's other servers, on this same app next to Parse.
  app.use('/api', api);
  app.use('/qiniu', qiniu);
  app.use('/points', points);

  const httpServer = app.listen(PORT, HOST, () => {
    console.log(`local Parse backend: ${config.serverURL} (appId ${config.appId}, pid ${process.pid})`);
    seed();
  });
  httpServer.on('error', err => {
    console.error('local Parse backend: cannot listen:', err.message);
    process.exit(1);
  });

  const shutdown = signal => {
    console.log(`local Parse backend: ${signal}, stopping`);
    httpServer.close(() => {
      Promise.resolve(parseServer.handleShutdown && parseServer.handleShutdown())
        .catch(() => {})
        .finally(() => process.exit(0));
    });
    // Keep-alive connections may hold close() open; don't wait for them long.
    setTimeout(() => process.exit(0), 3000).unref();
  };
  process.on('SIGTERM', () => shutdown('SIGTERM'));
  process.on('SIGINT', () => shutdown('SIGINT'));
}

main().catch(err => {
  console.error('local Parse backend: failed to start:', err);
  process.exit(1);
});
