// Local stand-in for the Qiniu storage the app's images live in (stubs/server), mounted at /qiniu.
//
// With the server switch on "local", ImageUtils gives the Qiniu Android SDK (7.3.15) a FixedZone
// whose upload host is <host:port>/qiniu, and reads images from http://<host:port>/qiniu/<key>.
// The SDK's form upload posts multipart/form-data to the upload host itself (POST /qiniu) with
// the fields token, key (optional), crc32 (optional) and file, and takes a 200 answer whose JSON
// carries the key; its answers are read as Qiniu's: JSON with an X-Reqid header, errors as
// {"error": ...}.
//
//   POST /qiniu, /qiniu/   store the file under files/qiniu/<key>; answer {"hash", "key"}
//   GET  /qiniu/<key>      the stored file
//
// The upload token is checked as the storage does: "<accessKey>:<sign>:<policy>" where policy is
// the URL-safe Base64 of {"scope": "<bucket>[:<key>]", "deadline": <unix seconds>} and sign the
// URL-safe Base64 of its HMAC-SHA1 under the secret key. The key pair and bucket are placeholders
// (overridable by QINIU_ACCESS_KEY, QINIU_SECRET_KEY, QINIU_BUCKET) that stay on the server:
// ImageUtils gets its tokens from the cloud function qiniuUploadToken, which uploadToken signs. A bad or expired token is refused with 401. hash is the storage's etag of the
// file (URL-safe Base64 of 0x16 + SHA-1 of the content, for files up to 4 MB; 0x96 + SHA-1 of the
// 4 MB blocks' SHA-1s for larger ones).

'use strict';

const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');
const express = require('express');
const Busboy = require('busboy');

const ACCESS_KEY = process.env.QINIU_ACCESS_KEY || 'accessKey';
const SECRET_KEY = process.env.QINIU_SECRET_KEY || 'secretKey';
const BUCKET = process.env.QINIU_BUCKET || 'dzpy';
const STORE_DIR = path.join(__dirname, 'files', 'qiniu');
const MAX_FILE_BYTES = 20 * 1024 * 1024;
const BLOCK_BYTES = 4 * 1024 * 1024;

function urlSafeBase64(buf) {
  return buf.toString('base64').replace(/\+/g, '-').replace(/\//g, '_');
}

function fromUrlSafeBase64(s) {
  return Buffer.from(s.replace(/-/g, '+').replace(/_/g, '/'), 'base64');
}

function sha1(buf) {
  return crypto.createHash('sha1').update(buf).digest();
}

/** The storage's etag of a file's content. */
function etag(data) {
  if (data.length <= BLOCK_BYTES) {
    return urlSafeBase64(Buffer.concat([Buffer.from([0x16]), sha1(data)]));
  }
  const blocks = [];
  for (let i = 0; i < data.length; i += BLOCK_BYTES) blocks.push(sha1(data.subarray(i, i + BLOCK_BYTES)));
  return urlSafeBase64(Buffer.concat([Buffer.from([0x96]), sha1(Buffer.concat(blocks))]));
}

function crc32(data) {
  if (typeof zlib.crc32 === 'function') return zlib.crc32(data) >>> 0;
  let c = 0xffffffff;
  for (const byte of data) {
    c ^= byte;
    for (let k = 0; k < 8; k++) c = c & 1 ? (c >>> 1) ^ 0xedb88320 : c >>> 1;
  }
  return (c ^ 0xffffffff) >>> 0;
}

/** The token's put policy when its signature is good and it is still valid; else throws a message. */
function checkToken(token) {
  const parts = typeof token === 'string' ? token.split(':') : [];
  if (parts.length !== 3) throw new Error('bad token');
  const [accessKey, sign, encodedPolicy] = parts;
  if (accessKey !== ACCESS_KEY) throw new Error('bad token');
  const expected = urlSafeBase64(crypto.createHmac('sha1', SECRET_KEY).update(encodedPolicy).digest());
  const a = Buffer.from(sign);
  const b = Buffer.from(expected);
  if (a.length !== b.length || !crypto.timingSafeEqual(a, b)) throw new Error('bad token');
  let policy;
  try {
    policy = JSON.parse(fromUrlSafeBase64(encodedPolicy).toString('utf8'));
  } catch (e) {
    throw new Error('bad token');
  }
  if (!policy || typeof policy.scope !== 'string' || typeof policy.deadline !== 'number') throw new Error('bad token');
  if (policy.deadline < Date.now() / 1000) throw new Error('expired token');
  const colon = policy.scope.indexOf(':');
  const bucket = colon < 0 ? policy.scope : policy.scope.slice(0, colon);
  if (bucket !== BUCKET) throw new Error('no such bucket');
  return { scopeKey: colon < 0 ? null : policy.scope.slice(colon + 1) };
}

/** A token for new files in the bucket, valid for an hour. */
function uploadToken() {
  const policy = { scope: BUCKET, deadline: Math.floor(Date.now() / 1000) + 3600 };
  const encodedPolicy = urlSafeBase64(Buffer.from(JSON.stringify(policy)));
  return `${ACCESS_KEY}:${urlSafeBase64(crypto.createHmac('sha1', SECRET_KEY).update(encodedPolicy).digest())}:${encodedPolicy}`;
}

/** The stored file's path for a key, or null when the key would leave the store. */
function storePath(key) {
  if (typeof key !== 'string' || key.length === 0 || key.length > 750 || key.includes('\0')) return null;
  const segments = key.split('/');
  if (segments.some(s => s === '' || s === '.' || s === '..')) return null;
  const full = path.resolve(STORE_DIR, ...segments);
  return full.startsWith(STORE_DIR + path.sep) ? full : null;
}

function answer(res, status, body) {
  res.set('X-Reqid', crypto.randomBytes(8).toString('hex'));
  res.status(status).json(body);
}

/** Reads the multipart form: its fields and the one file's content. */
function readForm(req) {
  return new Promise((resolve, reject) => {
    let busboy;
    try {
      busboy = Busboy({ headers: req.headers, limits: { files: 1, fileSize: MAX_FILE_BYTES } });
    } catch (e) {
      reject(Object.assign(new Error('need multipart/form-data'), { status: 400 }));
      return;
    }
    const fields = {};
    let file = null;
    let tooLarge = false;
    busboy.on('field', (name, value) => {
      fields[name] = value;
    });
    busboy.on('file', (name, stream) => {
      const chunks = [];
      stream.on('data', chunk => chunks.push(chunk));
      stream.on('limit', () => {
        tooLarge = true;
      });
      stream.on('end', () => {
        if (name === 'file') file = Buffer.concat(chunks);
      });
    });
    busboy.on('error', e => reject(Object.assign(e, { status: 400 })));
    busboy.on('close', () => {
      if (tooLarge) reject(Object.assign(new Error('file too large'), { status: 413 }));
      else resolve({ fields, file });
    });
    req.pipe(busboy);
  });
}

async function upload(req, res) {
  let form;
  try {
    form = await readForm(req);
  } catch (e) {
    return answer(res, e.status || 400, { error: e.message });
  }
  const { fields, file } = form;
  let policy;
  try {
    policy = checkToken(fields.token);
  } catch (e) {
    return answer(res, 401, { error: e.message });
  }
  if (!file) return answer(res, 400, { error: 'file is empty' });
  if (fields.crc32 !== undefined && String(crc32(file)) !== String(fields.crc32)) {
    return answer(res, 406, { error: 'crc32 not match' });
  }
  const hash = etag(file);
  const key = fields.key !== undefined ? fields.key : hash;
  if (policy.scopeKey !== null && policy.scopeKey !== key) {
    return answer(res, 403, { error: 'key doesn\'t match with scope' });
  }
  const target = storePath(key);
  if (!target) return answer(res, 400, { error: 'invalid key' });
  // An upload does not overwrite a different file under the key unless the token is for that key.
  if (policy.scopeKey === null && fs.existsSync(target) && etag(fs.readFileSync(target)) !== hash) {
    return answer(res, 614, { error: 'file exists' });
  }
  fs.mkdirSync(path.dirname(target), { recursive: true });
  const tmp = `${target}.${process.pid}.${crypto.randomBytes(4).toString('hex')}.tmp`;
  fs.writeFileSync(tmp, file);
  fs.renameSync(tmp, target);
  console.log(`qiniu: stored ${key} (${file.length} bytes, hash ${hash})`);
  answer(res, 200, { hash, key });
}

const router = express.Router();

router.post('/', (req, res) => upload(req, res));

router.get('/*key', (req, res) => {
  const key = [].concat(req.params.key).join('/');
  const target = storePath(key);
  if (!target || !fs.existsSync(target) || !fs.statSync(target).isFile()) {
    return answer(res, 404, { error: 'Document not found' });
  }
  res.sendFile(target, { dotfiles: 'allow', headers: { 'Cache-Control': 'public, max-age=31536000' } });
});

module.exports = router;
module.exports.uploadToken = uploadToken;
