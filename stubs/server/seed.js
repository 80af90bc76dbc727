// Local stand-in's seed data: the few rows the app's home tab reads, so that a clean database shows
// a filled home tab at the start (banners, health news, the top posts and questions, a circle).
//
// It runs once the server listens, and only while the database holds no PYHomeBanner row, so that
// a database already in use is left as it is. The banner and news picture is data/seed-banner.png,
// saved as a Parse file. Rows are written with the master key, owned by one seed user whose
// password is random (nobody signs in as it).

'use strict';

const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const MASTER = { useMasterKey: true };

async function save(className, fields) {
  const row = new Parse.Object(className);
  return row.save(fields, MASTER);
}

async function seed() {
  if (await new Parse.Query('PYHomeBanner').first(MASTER)) return;

  const picture = fs.readFileSync(path.join(__dirname, 'data', 'seed-banner.png'));
  const file = await new Parse.File('seed-banner.png', { base64: picture.toString('base64') }, 'image/png').save(MASTER);
  const imageUrl = file.url();

  const user = new Parse.User();
  user.set('username', 'seed_' + crypto.randomBytes(4).toString('hex'));
  user.set('password', crypto.randomBytes(16).toString('hex'));
  user.set('nickname', '小药师');
  await user.signUp(null, MASTER);

  await save('PYHomeBanner', { sort: 1, title: '自诊', largeImageUrl: imageUrl, activity: 'com.dorsatra.dzpy.activity.CureSelfActivity' });
  await save('PYHomeBanner', { sort: 2, title: '健康知识', largeImageUrl: imageUrl, activity: 'com.dorsatra.dzpy.activity.KnowPagerActivity' });

  const medicine = await save('PYArticleCategory', { name: '用药常识', hexColor: '50d1c9' });
  const season = await save('PYArticleCategory', { name: '季节保健', hexColor: 'f08c5a' });
  const articles = [
    [medicine, '感冒药不要同时吃两种', '多数感冒药含相同成分，同服易过量。', '<p>复方感冒药常含对乙酰氨基酚，两种同服可能超量，伤肝。</p>'],
    [medicine, '抗生素不能治普通感冒', '普通感冒多由病毒引起。', '<p>抗生素只对细菌感染有效，滥用会带来耐药。</p>'],
    [season, '冬季如何预防流感', '勤洗手、多通风、按时接种疫苗。', '<p>流感季节少去人多的地方，出现高热及时就医。</p>'],
  ];
  for (let i = 0; i < articles.length; i++) {
    const [category, title, desc, message] = articles[i];
    await save('PYArticle', { category, title, desc, message, imageUrl, rcount: 10 * (i + 1), articleId: String(i + 1) });
  }

  const circle = await save('PYTopicCircle', { name: '感冒交流圈', intro: '聊聊感冒用药和护理。', imageUrl });
  await save('PYFeed', { user, circle, content: '换季容易感冒，大家都备了哪些常用药？', commentNum: 0, likeNum: 0 });
  await save('PYFeed', { user, circle, content: '多喝温水、早点休息，比什么都强。', commentNum: 0, likeNum: 0 });
  await save('PYQuestion', { user, content: '孩子发烧38度要吃退烧药吗？', talkCount: 0 });
  await save('PYQuestion', { user, content: '胃药饭前吃还是饭后吃？', talkCount: 0 });
}

// The illnesses the API stand-in serves (data/ills.json) as PYIlls rows under the same ids (illId),
// which a question or post about an illness points to: each one missing is added, also on a
// database seeded before.
async function seedIlls() {
  const ills = JSON.parse(fs.readFileSync(path.join(__dirname, 'data', 'ills.json'), 'utf8'));
  const rows = await new Parse.Query('PYIlls').containedIn('illId', ills.map(ill => ill.id)).limit(ills.length).find(MASTER);
  const have = new Set(rows.map(row => row.get('illId')));
  for (const ill of ills) {
    if (!have.has(ill.id)) await save('PYIlls', { illId: ill.id, name: ill.name });
  }
}

module.exports = () => seed().then(seedIlls).then(
  () => console.log('local Parse backend: seed data checked'),
  err => console.error('local Parse backend: seed data failed:', err.message));
