// Local stand-in for the app's payment endpoint (POST /api/payment), part of stubs/server.
//
// PayActivity (PrepayTask) posts JSON {payChannel: "alipay"|"wx", amounts: <fen>, userId,
// subject, orderId} and reads back {results: <charge>}: results.id and results.order_no are kept
// on the order, and the charge's JSON is handed to the Ping++ SDK. This endpoint checks the
// request against the order in Parse (OPOrder: it exists, belongs to userId, is unpaid, and its
// payPrice matches amounts) and answers a well-formed charge for it. It is billing: no payment
// channel can be reached from this machine, so the charge is unpaid (paid: false), nothing is
// recorded as paid, and the Ping++ stand-in the app runs with answers unpaid as well.

'use strict';

const crypto = require('crypto');

const CHANNELS = ['alipay', 'wx'];
// How long a charge may be paid, as the payment service gives it.
const EXPIRE_SECONDS = 2 * 60 * 60;

function fail(res, status, message) {
  res.status(status).json({ code: status, message });
}

function randomId(prefix, length) {
  const chars = 'abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789';
  const bytes = crypto.randomBytes(length);
  let s = prefix;
  for (let i = 0; i < length; i++) s += chars[bytes[i] % chars.length];
  return s;
}

async function handle(req, res) {
  const body = req.body || {};
  const channel = body.payChannel;
  const amount = body.amounts;
  const orderId = body.orderId;
  const userId = body.userId;
  const subject = typeof body.subject === 'string' && body.subject ? body.subject : '订单支付';
  if (!CHANNELS.includes(channel)) return fail(res, 400, `payChannel 应为 ${CHANNELS.join(' 或 ')}`);
  if (!Number.isInteger(amount) || amount <= 0) return fail(res, 400, 'amounts 应为正整数（分）');
  if (typeof orderId !== 'string' || !orderId) return fail(res, 400, '缺少 orderId');
  if (typeof userId !== 'string' || !userId) return fail(res, 400, '缺少 userId');

  let order;
  try {
    // Parse is the global parse-server sets up when it starts.
    order = await new Parse.Query('OPOrder').get(orderId, { useMasterKey: true });
  } catch (e) {
    if (e && e.code === Parse.Error.OBJECT_NOT_FOUND) return fail(res, 404, '订单不存在');
    console.error('payment: cannot read order', orderId, e);
    return fail(res, 500, '订单读取失败');
  }
  const owner = order.get('user');
  if (owner && owner.id !== userId) return fail(res, 403, '不是该用户的订单');
  if ((order.get('status') || 0) !== 0) return fail(res, 409, '订单不是待支付状态');
  // The app sends (int) (payPrice * 100) of a float, which may fall one fen short.
  const due = Math.round(Number(order.get('payPrice') || 0) * 100);
  if (Math.abs(due - amount) > 1) return fail(res, 400, `金额不符：订单应付 ${due} 分`);

  const created = Math.floor(Date.now() / 1000);
  const id = randomId('ch_', 24);
  const charge = {
    id,
    object: 'charge',
    created,
    livemode: false,
    paid: false,
    refunded: false,
    reversed: false,
    app: 'app_local',
    channel,
    order_no: orderId,
    client_ip: (req.ip || '127.0.0.1').replace(/^::ffff:/, ''),
    amount,
    amount_settle: amount,
    currency: 'cny',
    subject,
    body: subject,
    extra: {},
    time_paid: null,
    time_expire: created + EXPIRE_SECONDS,
    time_settle: null,
    transaction_no: null,
    refunds: { object: 'list', url: `/v1/charges/${id}/refunds`, has_more: false, data: [] },
    amount_refunded: 0,
    failure_code: null,
    failure_msg: null,
    metadata: { userId },
    description: null,
  };
  console.log(`payment: charge ${id} (${channel}, ${amount} fen) for order ${orderId}, unpaid`);
  res.json({ code: 200, results: charge });
}

module.exports = { handle };
