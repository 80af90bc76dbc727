// Local stand-in for the outside points mall (its pages at /points), part of stubs/server.
//
// PointActivity's 积分商城 button opens CreditActivity on /points/autoLogin/<userId>, the address the
// server switch points at this machine. The real mall (goods to exchange for points) can't be had
// here: this answers a plain page with the user's nickname and points as kept in Parse
// (_User.point), and says that nothing can be exchanged here. An unknown user gets 404.

'use strict';

const express = require('express');

const router = express.Router();

function escape(text) {
  return String(text).replace(/[&<>"]/g, c => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));
}

router.get('/autoLogin/:userId', async (req, res) => {
  let user;
  try {
    user = await new Parse.Query(Parse.User).get(req.params.userId, { useMasterKey: true });
  } catch (e) {
    res.status(404).type('html').send('<!DOCTYPE html><html><body><p>用户不存在</p></body></html>');
    return;
  }
  const name = escape(user.get('nickname') || user.get('username'));
  const points = Number(user.get('point') || 0);
  res.type('html').send('<!DOCTYPE html><html><head><meta charset="utf-8"><title>积分商城</title></head>' +
    `<body><h3>积分商城</h3><p>${name}</p><p>我的积分: ${points}</p><p>本地服务器不提供兑换</p></body></html>`);
});

module.exports = router;
