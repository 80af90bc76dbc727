// Cloud code of the local stand-in for the app's hosted Parse backend (stubs/server).
// Each function is written from its callers in the app (ParseCloud.callFunctionInBackground):
// the parameters they send and what they do with the answer. Every caller takes the answer as a
// String (FunctionCallback<String>) and shows a failure's message, so each function answers a
// short text and fails with a Parse.Error whose message says why. Rows other users own (users,
// pharmacies, messages, counters) are changed with the master key, after the function has checked
// that the caller may change them.

'use strict';

const crypto = require('crypto');

const MASTER = { useMasterKey: true };

// ---- image uploads ------------------------------------------------------------------------------
// ImageUtils: {} → a token of the image storage (qiniu.js) for uploads of new files, valid for an hour.

Parse.Cloud.define('qiniuUploadToken', () => require('../qiniu').uploadToken());

// ---- SMS codes ----------------------------------------------------------------------------------
// An SMS gateway can't be had on this machine: sendSMS keeps the code in the class PYSmsCode
// (readable with the master key only) and writes it to the server's log, where a tester reads it.

const SMS_CLASS = 'PYSmsCode';
const SMS_TYPES = ['sign', 'change_mobile'];
const SMS_CODE_LIFETIME_MS = 10 * 60 * 1000;
// The app counts down 60 s before it offers to send again.
const SMS_RESEND_MS = 60 * 1000;
const SMS_MAX_ATTEMPTS = 5;
// How long a checked code lets changeUserPassword / exchangePharmacy act on its mobile.
const SMS_PROOF_MS = 30 * 60 * 1000;

function fail(message, code = Parse.Error.SCRIPT_FAILED) {
  return new Parse.Error(code, message);
}

function requireUser(request) {
  if (!request.user) throw fail('请先登录', Parse.Error.SESSION_MISSING);
  return request.user;
}

function requireString(params, name) {
  const v = params[name];
  if (typeof v !== 'string' || v.trim() === '') throw fail(`缺少参数 ${name}`, Parse.Error.VALIDATION_ERROR);
  return v.trim();
}

function checkMobile(mobile) {
  if (!/^1\d{10}$/.test(mobile)) throw fail('手机号码格式不正确', Parse.Error.VALIDATION_ERROR);
}

// The app's own rule (StringUtils.isValidPassword): 6 to 20 characters.
function checkPassword(password) {
  if (password.length < 6 || password.length > 20) throw fail('密码长度应为6-20位', Parse.Error.VALIDATION_ERROR);
}

/** The user whose login name (or mobile) is the given mobile, or undefined. */
async function findUserByMobile(mobile) {
  const byName = await new Parse.Query(Parse.User).equalTo('username', mobile).first(MASTER);
  if (byName) return byName;
  return new Parse.Query(Parse.User).equalTo('mobile', mobile).first(MASTER);
}

/**
 * Sets a user's password (with the master key) and ends the user's sessions but the one of the
 * request, if it is the user's own: index.js keeps parse-server from ending them all.
 */
async function setPassword(request, user, password) {
  user.setPassword(password);
  await user.save(null, MASTER);
  const keep = request.user && request.user.id === user.id ? request.user.getSessionToken() : null;
  const q = new Parse.Query(Parse.Session).equalTo('user', Parse.User.createWithoutData(user.id));
  if (keep) q.notEqualTo('sessionToken', keep);
  const others = await q.find(MASTER);
  if (others.length) await Parse.Object.destroyAll(others, MASTER);
}

/**
 * Takes (marks used) a code of this mobile checked by validateSMSCode within the last
 * SMS_PROOF_MS; throws when there is none.
 */
async function takeSmsProof(mobile) {
  const proof = await new Parse.Query(SMS_CLASS)
    .equalTo('mobile', mobile)
    .greaterThan('verifiedAt', new Date(Date.now() - SMS_PROOF_MS))
    .doesNotExist('usedAt')
    .descending('verifiedAt')
    .first(MASTER);
  if (!proof) throw fail('请先完成短信验证');
  proof.set('usedAt', new Date());
  await proof.save(null, MASTER);
}

// RegisterActivity / ChangePhoneActivity / ForgetPwdTwoActivity: {mobile, send_type: "sign" |
// "change_mobile"}; on success the app shows the answer and starts its countdown.
Parse.Cloud.define('sendSMS', async request => {
  const mobile = requireString(request.params, 'mobile');
  const type = requireString(request.params, 'send_type');
  checkMobile(mobile);
  if (!SMS_TYPES.includes(type)) throw fail(`未知的短信类型 ${type}`, Parse.Error.VALIDATION_ERROR);

  const last = await new Parse.Query(SMS_CLASS)
    .equalTo('mobile', mobile)
    .equalTo('type', type)
    .descending('createdAt')
    .first(MASTER);
  if (last && Date.now() - last.createdAt.getTime() < SMS_RESEND_MS) {
    throw fail('发送过于频繁，请稍后再试');
  }

  const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  const row = new Parse.Object(SMS_CLASS);
  row.set('mobile', mobile);
  row.set('type', type);
  row.set('code', code);
  row.set('attempts', 0);
  row.set('expiresAt', new Date(Date.now() + SMS_CODE_LIFETIME_MS));
  row.setACL(new Parse.ACL());
  await row.save(null, MASTER);
  // The SMS the gateway would have sent.
  console.log(`sendSMS: code ${code} for mobile ${mobile} (type ${type}), valid ${SMS_CODE_LIFETIME_MS / 60000} min`);
  return '验证码已发送';
});

// RegisterActivity (code_type "sign"), ChangePhoneActivity and ForgetPwdTwoActivity
// ("change_mobile"): {mobile, sms_code, code_type}; success lets the app go on, a failure's
// message is shown.
Parse.Cloud.define('validateSMSCode', async request => {
  const mobile = requireString(request.params, 'mobile');
  const smsCode = requireString(request.params, 'sms_code');
  const type = requireString(request.params, 'code_type');

  const row = await new Parse.Query(SMS_CLASS)
    .equalTo('mobile', mobile)
    .equalTo('type', type)
    .descending('createdAt')
    .first(MASTER);
  if (!row || row.get('expiresAt').getTime() < Date.now()) throw fail('验证码已过期，请重新获取');
  if (row.get('verifiedAt')) throw fail('验证码已使用，请重新获取');
  if (row.get('attempts') >= SMS_MAX_ATTEMPTS) throw fail('验证次数过多，请重新获取');
  const a = Buffer.from(row.get('code'));
  const b = Buffer.from(smsCode);
  if (a.length !== b.length || !crypto.timingSafeEqual(a, b)) {
    row.increment('attempts');
    await row.save(null, MASTER);
    throw fail('验证码错误');
  }
  row.set('verifiedAt', new Date());
  await row.save(null, MASTER);
  return '验证成功';
});

// ---- passwords ----------------------------------------------------------------------------------

// ForgetPwdThreeActivity (after validateSMSCode, not logged in) and ChangePwdActivity (logged in,
// after checking the old password): {mobile, newPassword}. Allowed for the logged-in owner of the
// mobile, or after a code sent to the mobile was checked.
Parse.Cloud.define('changeUserPassword', async request => {
  const mobile = requireString(request.params, 'mobile');
  const newPassword = requireString(request.params, 'newPassword');
  checkPassword(newPassword);
  const user = await findUserByMobile(mobile);
  if (!user) throw fail('该手机号未注册', Parse.Error.OBJECT_NOT_FOUND);
  if (!request.user || request.user.id !== user.id) await takeSmsProof(mobile);
  await setPassword(request, user, newPassword);
  return '密码修改成功';
});

// LoginLogInCallback: a user moved over from the old system (a PYOldUsers row: user_mobile, token)
// logs in with md5(password + token); right after, the app sends {mobile, realPassword} so that the
// password becomes the one the user typed. The old row is then removed, so the next login uses the
// password as typed.
Parse.Cloud.define('ReDealOldUserPassChange', async request => {
  const user = requireUser(request);
  const mobile = requireString(request.params, 'mobile');
  const realPassword = requireString(request.params, 'realPassword');
  if (user.get('username') !== mobile) throw fail('只能修改自己的密码');
  const old = await new Parse.Query('PYOldUsers').equalTo('user_mobile', mobile).first(MASTER);
  if (!old) throw fail('不是旧系统用户', Parse.Error.OBJECT_NOT_FOUND);
  const oldPassword = crypto.createHash('md5').update(realPassword + (old.get('token') || '')).digest('hex');
  try {
    await Parse.User.verifyPassword(mobile, oldPassword);
  } catch (e) {
    throw fail('密码不正确');
  }
  const target = await new Parse.Query(Parse.User).get(user.id, MASTER);
  await setPassword(request, target, realPassword);
  await old.destroy(MASTER);
  return '密码已更新';
});

// ---- pharmacies -----------------------------------------------------------------------------------

/** Whether a user is in the members (clerks) relation of the pharmacies the query matches. */
async function countPharmaciesWithMember(user, ownerOnly) {
  const q = new Parse.Query('PYPharmacy').equalTo('members', user);
  if (ownerOnly) q.equalTo('owner', ownerOnly);
  return q.count(MASTER);
}

// MemberManagerActivity: after the director added a user to (or removed one from) the members
// relation of his pharmacy, {userId, userType: "clerk" | "normal"} sets that user's type.
Parse.Cloud.define('changeMemberType', async request => {
  const caller = requireUser(request);
  const userId = requireString(request.params, 'userId');
  const userType = requireString(request.params, 'userType');
  if (userType !== 'clerk' && userType !== 'normal') throw fail(`不能设为 ${userType}`, Parse.Error.VALIDATION_ERROR);
  let target;
  try {
    target = await new Parse.Query(Parse.User).get(userId, MASTER);
  } catch (e) {
    throw fail('用户不存在', Parse.Error.OBJECT_NOT_FOUND);
  }
  const owned = await new Parse.Query('PYPharmacy').equalTo('owner', caller).count(MASTER);
  if (owned === 0) throw fail('只有店长可以管理店员');
  const current = target.get('userType') || 'normal';
  if (userType === 'clerk') {
    if (current !== 'normal' && current !== 'clerk') throw fail('该用户不能设为店员');
    if ((await countPharmaciesWithMember(target, caller)) === 0) throw fail('该用户不是您药店的店员');
  } else {
    if (current !== 'clerk' && current !== 'normal') throw fail('该用户不是店员');
    if ((await countPharmaciesWithMember(target)) > 0) throw fail('该用户仍是药店店员');
  }
  target.set('userType', userType);
  await target.save(null, MASTER);
  return '修改成功';
});

// Two callers share this name:
// - NewStoreListActivity (transfer): {pharmacyId, changeMobile | changeId}: the owner hands his
//   pharmacy to another user, found by mobile or by id (the user's QR code holds the id). The new
//   owner becomes a director; the old one becomes a normal user when he owns no pharmacy any more.
// - AddPwdActivity (binding a mobile, after validateSMSCode of ChangePhoneActivity):
//   {mobile, newPassword}: sets the logged-in user's password; the app then makes the mobile the
//   user's login name.
Parse.Cloud.define('exchangePharmacy', async request => {
  const caller = requireUser(request);
  const params = request.params;
  if (params.pharmacyId !== undefined) {
    const pharmacyId = requireString(params, 'pharmacyId');
    let pharmacy;
    try {
      pharmacy = await new Parse.Query('PYPharmacy').get(pharmacyId, MASTER);
    } catch (e) {
      throw fail('药店不存在', Parse.Error.OBJECT_NOT_FOUND);
    }
    const owner = pharmacy.get('owner');
    if (!owner || owner.id !== caller.id) throw fail('只有药店负责人可以转让药店');
    let newOwner;
    if (typeof params.changeMobile === 'string' && params.changeMobile.trim()) {
      newOwner = await findUserByMobile(params.changeMobile.trim());
    } else if (typeof params.changeId === 'string' && params.changeId.trim()) {
      newOwner = await new Parse.Query(Parse.User).equalTo('objectId', params.changeId.trim()).first(MASTER);
    } else {
      throw fail('缺少新负责人的手机号或用户', Parse.Error.VALIDATION_ERROR);
    }
    if (!newOwner) throw fail('新负责人不存在', Parse.Error.OBJECT_NOT_FOUND);
    if (newOwner.id === caller.id) throw fail('不能转让给自己');
    const newType = newOwner.get('userType') || 'normal';
    if (newType !== 'normal' && newType !== 'director') throw fail('对方是店员或连锁管理者，不能接收药店');

    pharmacy.set('owner', newOwner);
    await pharmacy.save(null, MASTER);
    newOwner.set('userType', 'director');
    await newOwner.save(null, MASTER);
    const stillOwns = await new Parse.Query('PYPharmacy').equalTo('owner', caller).count(MASTER);
    if (stillOwns === 0) {
      const oldOwner = await new Parse.Query(Parse.User).get(caller.id, MASTER);
      if (oldOwner.get('userType') === 'director') {
        oldOwner.set('userType', 'normal');
        await oldOwner.save(null, MASTER);
      }
    }
    return '转让成功';
  }

  const mobile = requireString(params, 'mobile');
  const newPassword = requireString(params, 'newPassword');
  checkMobile(mobile);
  checkPassword(newPassword);
  const other = await findUserByMobile(mobile);
  if (other && other.id !== caller.id) throw fail('该手机号已被其他账号使用');
  await takeSmsProof(mobile);
  const user = await new Parse.Query(Parse.User).get(caller.id, MASTER);
  await setPassword(request, user, newPassword);
  return '密码设置成功';
});

// ChainPublishActivity: a chain manager publishes one activity to several of his brand's
// pharmacies: {user, name, content, isTop, beginDate, endDate?, pharmacies: "id-id-...", images,
// url}. Each pharmacy gets its own PYPharmacyActivity row, as PublishActivity saves for one.
Parse.Cloud.define('managerPublicActivity', async request => {
  const caller = requireUser(request);
  const params = request.params;
  if (params.user !== undefined && params.user !== caller.id) throw fail('只能以自己的身份发布');
  const name = requireString(params, 'name');
  const ids = requireString(params, 'pharmacies').split('-').filter(s => s);
  const beginDate = params.beginDate instanceof Date ? params.beginDate : null;
  const endDate = params.endDate instanceof Date ? params.endDate : null;
  if (!beginDate) throw fail('缺少开始日期', Parse.Error.VALIDATION_ERROR);
  if (endDate && endDate <= beginDate) throw fail('时间设置不正确', Parse.Error.VALIDATION_ERROR);
  const images = Array.isArray(params.images) ? params.images.filter(i => typeof i === 'string' && i) : [];

  const pharmacies = await new Parse.Query('PYPharmacy').containedIn('objectId', ids).include('chainBrand').find(MASTER);
  if (pharmacies.length !== new Set(ids).size) throw fail('门店不存在', Parse.Error.OBJECT_NOT_FOUND);
  for (const p of pharmacies) {
    const manager = p.get('manager');
    const brand = p.get('chainBrand');
    const brandUser = brand && brand.get('user');
    if (!(manager && manager.id === caller.id) && !(brandUser && brandUser.id === caller.id)) {
      throw fail(`无权在门店 ${p.get('name') || p.id} 发布活动`);
    }
  }

  const rows = pharmacies.map(p => {
    const row = new Parse.Object('PYPharmacyActivity');
    row.set('name', name);
    row.set('content', typeof params.content === 'string' ? params.content : '');
    row.set('isTop', params.isTop === true);
    row.set('beginDate', beginDate);
    if (endDate) row.set('endDate', endDate);
    row.set('images', images);
    if (typeof params.url === 'string' && params.url.trim()) row.set('url', params.url.trim());
    row.set('pharmacy', p);
    // As the app's default ACL: readable and writable by all (directors delete their pharmacy's
    // activities from the app).
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(true);
    acl.setPublicWriteAccess(true);
    row.setACL(acl);
    return row;
  });
  await Parse.Object.saveAll(rows, MASTER);
  return `已发布到${rows.length}家门店`;
});

// ---- circles and messages -----------------------------------------------------------------------

// FollowHelper: after the current user started (followType "1") or stopped ("-1") following a
// user, the followed user's follower count changes: in PYUserNum (the user's counters) and, when
// the follow came from a circle (circleId), in PYCircleUserNum of that circle. Counter rows the
// app has not made yet are left for the app, which counts the followers when it makes them.
Parse.Cloud.define('incCircleFollowNumber', async request => {
  const caller = requireUser(request);
  const userId = requireString(request.params, 'userId');
  const followType = String(request.params.followType);
  if (followType !== '1' && followType !== '-1') throw fail('followType 应为 1 或 -1', Parse.Error.VALIDATION_ERROR);
  const delta = Number(followType);
  const followed = Parse.User.createWithoutData(userId);

  // The follow must be in the state the change claims: a PYFollow row of the caller whose
  // follower relation holds the user.
  const follows = await new Parse.Query('PYFollow').equalTo('user', caller).equalTo('follower', followed).count(MASTER);
  if (delta > 0 && follows === 0) throw fail('尚未关注该用户');
  if (delta < 0 && follows > 0) throw fail('仍在关注该用户');

  const rows = [];
  const userNum = await new Parse.Query('PYUserNum').equalTo('user', followed).first(MASTER);
  if (userNum) rows.push(userNum);
  if (typeof request.params.circleId === 'string' && request.params.circleId) {
    const circleNum = await new Parse.Query('PYCircleUserNum')
      .equalTo('user', followed)
      .equalTo('circle', Parse.Object.extend('PYTopicCircle').createWithoutData(request.params.circleId))
      .first(MASTER);
    if (circleNum) rows.push(circleNum);
  }
  for (const row of rows) {
    // Never below zero.
    if (delta < 0 && (row.get('followerNum') || 0) <= 0) row.set('followerNum', 0);
    else row.increment('followerNum', delta);
  }
  if (rows.length) await Parse.Object.saveAll(rows, MASTER);
  return delta > 0 ? '关注成功!' : '取消关注!';
});

// The message types of each tab of NewMessageListActivity (as ParseMessage.getQuery(type)); a
// tab not listed covers every type.
const MESSAGE_TABS = {
  likes: ['feedLike', 'drugCommentLike'],
  comments: ['drugComment', 'feedComment', 'questionAnswer'],
  follow: ['follow'],
  system: ['system', 'couponGet', 'couponUse', 'VIPCard'],
  answerAdopt: ['answerAdopt'],
};

// NewMessageListActivity's "清除": {messageType: tab}: the current user's unread messages of that
// tab are moved to read; the app then reloads the list.
Parse.Cloud.define('unreadMessageMove', async request => {
  const caller = requireUser(request);
  const tab = typeof request.params.messageType === 'string' ? request.params.messageType : '';
  const types = MESSAGE_TABS[tab];
  let moved = 0;
  for (;;) {
    const q = new Parse.Query('PYNewMessage').equalTo('toUser', caller).notEqualTo('isRead', true).limit(500);
    if (types) q.containedIn('type', types);
    const page = await q.find(MASTER);
    if (page.length === 0) break;
    page.forEach(m => m.set('isRead', true));
    await Parse.Object.saveAll(page, MASTER);
    moved += page.length;
  }
  return String(moved);
});

// Comment counts. The app saves and deletes a post's comments (PYFeedComment, whose pointer feed
// is the post) and never writes the post's count, which the hosted backend kept: PYFeed.commentNum
// (shown in the lists and the detail, and the 热门 order) follows them here.
Parse.Cloud.afterSave('PYFeedComment', async request => {
  const feed = request.object.get('feed');
  if (request.original || !feed) return;
  feed.increment('commentNum');
  await feed.save(null, MASTER);
});
Parse.Cloud.afterDelete('PYFeedComment', async request => {
  const feed = request.object.get('feed');
  if (!feed) return;
  feed.increment('commentNum', -1);
  await feed.save(null, MASTER);
});

// Ordering. The app saves new posts, questions and topics without their counters and flags and
// sorts by them highest first; on PostgreSQL a missing value sorts first there, where the hosted
// backend sorts it last. New rows get the value that a missing one stands for.
const SORT_DEFAULTS = {
  PYFeed: {commentNum: 0, likeNum: 0, isTop: false},
  PYQuestion: {talkCount: 0, isTop: false},
  PYTopicItem: {topicNum: 0, feedNum: 0},
};
Object.keys(SORT_DEFAULTS).forEach(className => {
  Parse.Cloud.beforeSave(className, request => {
    if (request.original) return;
    const defaults = SORT_DEFAULTS[className];
    Object.keys(defaults).forEach(field => {
      if (request.object.get(field) === undefined) request.object.set(field, defaults[field]);
    });
  });
});

// Array columns. The app looks a drug up by one of its barcodes with equalTo on the array column
// PYDrug.barCodes (ScanActivity), which the hosted backend (MongoDB) matches against any element;
// on PostgreSQL equalTo matches only the whole array. Such a lookup is asked here as "holds that
// code" ($all of the one value), which PostgreSQL answers element-wise.
const ELEMENT_MATCHED = {
  PYDrug: ['barCodes'],
};
// The app also searches the array PYDrug.disease by substring (whereContains, a regex), which
// MongoDB matches against each element and PostgreSQL can't ask of an array: each drug saved keeps
// its diseases joined, one a line, in diseaseText, and such a search is asked of that column.
const TEXT_SEARCHED = {
  PYDrug: { disease: 'diseaseText' },
};
Object.keys(TEXT_SEARCHED).forEach(className => {
  Parse.Cloud.beforeSave(className, request => {
    Object.keys(TEXT_SEARCHED[className]).forEach(field => {
      const value = request.object.get(field);
      if (Array.isArray(value)) request.object.set(TEXT_SEARCHED[className][field], value.join('\n'));
    });
  });
});

function rewriteWhere(where, className) {
  (ELEMENT_MATCHED[className] || []).forEach(field => {
    const value = where[field];
    if (value !== undefined && value !== null && (typeof value !== 'object' || value.__type)) {
      where[field] = { $all: [value] };
    }
  });
  const searched = TEXT_SEARCHED[className] || {};
  Object.keys(searched).forEach(field => {
    const value = where[field];
    if (value && typeof value === 'object' && value.$regex !== undefined) {
      delete where[field];
      where[searched[field]] = value;
    }
  });
  ['$or', '$and'].forEach(op => (where[op] || []).forEach(part => rewriteWhere(part, className)));
}
new Set([...Object.keys(ELEMENT_MATCHED), ...Object.keys(TEXT_SEARCHED)]).forEach(className => {
  Parse.Cloud.beforeFind(className, request => rewriteWhere(request.query._where, className));
});
