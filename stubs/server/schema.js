// The classes and fields that the app's models and queries name, with their Parse types: the
// schema the app's data implies, as the hosted backend held it.
//
// Parse Server on PostgreSQL answers a query that names a column no row of its class has held yet
// (equalTo, notEqualTo, an or of such, an order) with no rows at all, where the hosted backend
// (MongoDB) answers with the rows: on a new database, lists such as a store's promotions
// (endDate) stayed empty until some row happened to hold the field. declareSchema() adds, once the
// server has started, each class and field below that the database lacks. It changes nothing that
// is there (no field is dropped or retyped) and locks nothing: the app still creates other fields
// and classes as it saves them. (Parse Server's own `schema` option would also take the right to
// add fields from every client.)
//
// Types are those the app reads and saves them as; 'Pointer<X>' and 'Relation<X>' name the target
// class.

'use strict';

const definitions = {
  OPAddress: { address: 'String', city: 'String', isDefault: 'Boolean', location: 'String',
    name: 'String', tel: 'String', user: 'Pointer<_User>' },
  OPExpressCompany: { code: 'String', name: 'String' },
  OPFavorites: { groupProduct: 'Pointer<OPGroupProduct>', product: 'Pointer<OPProduct>',
    user: 'Pointer<_User>' },
  OPGroupOrder: { groupProduct: 'Pointer<OPGroupProduct>', lackNum: 'Number',
    order: 'Pointer<OPOrder>', orders: 'Array', status: 'String', user: 'Pointer<_User>',
    users: 'Array' },
  OPGroupProduct: { groupPrice: 'Number', image: 'String', personNum: 'Number',
    product: 'Pointer<OPProduct>' },
  OPOrder: { address: 'String', chargeId: 'String', chargeNum: 'String', city: 'String',
    coupon: 'Pointer<PYCoupon>', expressCompany: 'Pointer<OPExpressCompany>',
    expressNumber: 'String', expressPrice: 'Number', groupOrder: 'Pointer<OPGroupOrder>',
    groupProduct: 'Pointer<OPGroupProduct>', mobile: 'String', orderProducts: 'Array',
    payPrice: 'Number', payWay: 'String', payment: 'String', pharmacy: 'Pointer<PYPharmacy>',
    privilegePrice: 'Number', saleUser: 'Pointer<_User>', status: 'Number', totalPrice: 'Number',
    user: 'Pointer<_User>' },
  OPOrderProduct: { comment: 'Pointer<OPProductComment>', count: 'Number', message: 'String',
    orderReturn: 'Pointer<OPOrderReturn>', price: 'Number', product: 'Pointer<OPProduct>' },
  OPOrderReturn: { content: 'String', images: 'Array', needReturn: 'Boolean',
    order: 'Pointer<OPOrder>', orderProduct: 'Pointer<OPOrderProduct>', reason: 'String',
    returnPrice: 'Number', returnProgress: 'Array', status: 'Number', user: 'Pointer<_User>' },
  OPOrderReturnProgress: { content: 'String', status: 'Boolean' },
  OPProduct: { country: 'String', detailImages: 'Array', imageInfo: 'Array', images: 'Array',
    info: 'Object', name: 'String', onSale: 'Boolean', price: 'Number', saleCount: 'Number',
    salePrice: 'Number', title: 'String', type: 'Pointer<OPProductType>' },
  OPProductComment: { content: 'String', images: 'Array', product: 'Pointer<OPProduct>',
    score: 'Number', user: 'Pointer<_User>' },
  OPProductType: { title: 'String' },
  OPSeckill: { endTime: 'Date', price: 'Number', product: 'Pointer<OPProduct>', targetTime: 'Date' },
  OPShoppingItem: { count: 'Number', product: 'Pointer<OPProduct>', user: 'Pointer<_User>' },
  PYAnswer: { content: 'String', question: 'Pointer<PYQuestion>', user: 'Pointer<_User>' },
  PYArticle: { articleId: 'String', category: 'Pointer<PYArticleCategory>', desc: 'String',
    imageUrl: 'String', message: 'String', rcount: 'Number', title: 'String' },
  PYArticleCategory: { hexColor: 'String', name: 'String' },
  PYChainBrand: { intro: 'String', logo: 'String', name: 'String', user: 'Pointer<_User>',
    vipIntro: 'String' },
  PYCircleUserNum: { askNum: 'Number', circle: 'Pointer<PYTopicCircle>', countNum: 'Number',
    feedNum: 'Number', followerNum: 'Number', isRecommend: 'Boolean', user: 'Pointer<_User>' },
  PYCoupon: { couponTemplate: 'Pointer<PYCouponTemplate>', fromPharmacy: 'Pointer<PYPharmacy>',
    order: 'Pointer<OPOrder>', redeemCode: 'String', useDate: 'Date',
    usePharmacy: 'Pointer<PYPharmacy>', user: 'Pointer<_User>' },
  PYCouponTemplate: { chainBrand: 'Pointer<PYChainBrand>', chainBrands: 'Array', channel: 'String',
    count: 'Number', from: 'String', intro: 'String', isGeneralUse: 'Boolean', isNoMore: 'Boolean',
    limitPrice: 'Number', pharmacies: 'Array', redeemCode: 'String', type: 'String',
    user: 'Pointer<_User>', validityBegin: 'Date', validityEnd: 'Date', worth: 'Number' },
  PYDailyAttendance: { continuedCount: 'Number', dates: 'Array', user: 'Pointer<_User>' },
  PYDrug: { OTC: 'String', barCodes: 'Array', buyScore: 'Number', comment: 'Number',
    content: 'String', cureScore: 'Number', detailCate: 'String', disease: 'Array',
    diseaseText: 'String', drugForm: 'String', factory: 'String', images: 'Array',
    instruction: 'Object', isBase: 'Boolean', isRx: 'Boolean', isYiBao: 'Boolean',
    licenseNumber: 'String', mainCate: 'String', majorCure: 'String', marketPrice: 'Number',
    name: 'String', packageScore: 'Number', pinYinName: 'String', pinyinName: 'String',
    priceScore: 'Number', productCate: 'String', productName: 'String', readCount: 'Number',
    sideEffectScore: 'Number', smartRank: 'Number', spec: 'String', totalScore: 'Number',
    useScore: 'Number' },
  PYDrugCategory: { content: 'String', count: 'Number', isTop: 'Boolean', name: 'String',
    pharmacy: 'Pointer<PYPharmacy>' },
  PYDrugCollection: { drug: 'Pointer<PYDrug>', user: 'Pointer<_User>' },
  PYDrugComment: { anonymous: 'Boolean', buyScore: 'Number', content: 'String', cureScore: 'Number',
    drug: 'Pointer<PYDrug>', isHighQuality: 'Boolean', likeCount: 'Number', packageScore: 'Number',
    priceScore: 'Number', replyCount: 'Number', sideEffectScore: 'Number', totalScore: 'Number',
    useScore: 'Number', user: 'Pointer<_User>' },
  PYDrugCommentLike: { comment: 'Pointer<PYDrugComment>', user: 'Pointer<_User>' },
  PYDrugCommentReply: { comment: 'Pointer<PYDrugComment>', content: 'String',
    fromUser: 'Pointer<_User>', toUser: 'Pointer<_User>' },
  PYDrugFastSearch: { searchContent: 'Array', searchKey: 'String', searchType: 'String' },
  PYDrugReminder: { content: 'String', drugName: 'String', notification: 'Boolean',
    period: 'String', times: 'Array', unit: 'String', use: 'String', user: 'Pointer<_User>' },
  PYErrorDrug: { drug: 'Pointer<PYDrug>', errorInfo: 'String', images: 'Array',
    user: 'Pointer<_User>' },
  PYFeed: { circle: 'Pointer<PYTopicCircle>', commentNum: 'Number', content: 'String',
    drug: 'Pointer<PYDrug>', ill: 'Pointer<PYIlls>', images: 'Array', isTop: 'Boolean',
    likeNum: 'Number', location: 'String', shareNum: 'Number', topics: 'Array',
    user: 'Pointer<_User>' },
  PYFeedBack: { appVersion: 'String', contact: 'String', content: 'String', deviceName: 'String',
    deviceType: 'String', systemVersion: 'String', type: 'Number', user: 'Pointer<_User>' },
  PYFeedComment: { content: 'String', feed: 'Pointer<PYFeed>', user: 'Pointer<_User>' },
  PYFeedLike: { feed: 'Pointer<PYFeed>', user: 'Pointer<_User>' },
  PYFollow: { follower: 'Relation<_User>', user: 'Pointer<_User>' },
  PYFollowTopic: { topic: 'Pointer<PYTopicItem>', user: 'Pointer<_User>' },
  PYHomeBanner: { activity: 'String', largeImageUrl: 'String', sort: 'Number', title: 'String',
    url: 'String' },
  PYHotSearch: { keywords: 'String', ratio: 'Number', sort: 'Number', type: 'String' },
  PYIlls: { illId: 'Number' },
  PYMessage: { comment: 'Pointer<PYDrugComment>', content: 'String', isRead: 'Boolean',
    title: 'String', type: 'String', user: 'Pointer<_User>' },
  PYNewMessage: { content: 'String', fromUser: 'Pointer<_User>', isRead: 'Boolean',
    relatedId: 'String', toUser: 'Pointer<_User>', type: 'String' },
  PYOldUsers: { token: 'String', user_mobile: 'String' },
  PYPharmacy: { address: 'String', allowVip: 'Boolean', backIdCard: 'String', beginTime: 'String',
    chainBrand: 'Pointer<PYChainBrand>', endTime: 'String', favorablePrice: 'Number',
    forwardIdCard: 'String', images: 'Array', intro: 'String', licenseImages: 'Array',
    licenseProfile: 'String', location: 'GeoPoint', logo: 'String', manager: 'Pointer<_User>',
    mapAddress: 'String', mapId: 'String', mapName: 'String', members: 'Relation<_User>',
    name: 'String', owner: 'Pointer<_User>', ownerName: 'String', ownerTel: 'String',
    services: 'Array', showRecommend: 'Boolean', showSale: 'Boolean', status: 'String',
    tel: 'Array', vipIntro: 'String', workDays: 'String' },
  PYPharmacyActivity: { beginDate: 'Date', content: 'String', endDate: 'Date', images: 'Array',
    isTop: 'Boolean', name: 'String', pharmacy: 'Pointer<PYPharmacy>', url: 'String' },
  PYPharmacyDrug: { category: 'Array', drug: 'Pointer<PYDrug>', isRecommend: 'Boolean',
    isSale: 'Boolean', isUnsold: 'Boolean', pharmacy: 'Pointer<PYPharmacy>', price: 'Number',
    salePrice: 'Number' },
  PYPharmacyMember: { chainBrand: 'Pointer<PYChainBrand>', pharmacy: 'Pointer<PYPharmacy>',
    user: 'Pointer<_User>' },
  PYPoints: { content: 'String', operation: 'String', point: 'Number', target: 'String',
    targetClassName: 'String', user: 'Pointer<_User>' },
  PYQuestion: { acceptAnswer: 'Pointer<PYAnswer>', circle: 'Pointer<PYTopicCircle>', coin: 'Number',
    content: 'String', drug: 'Pointer<PYDrug>', follower: 'Relation<_User>', ill: 'Pointer<PYIlls>',
    images: 'Array', isTop: 'Boolean', location: 'String', talkCount: 'Number',
    user: 'Pointer<_User>' },
  PYSearchHistory: { count: 'Number', installation: 'Pointer<_Installation>', maxPage: 'Number',
    searchString: 'String', user: 'Pointer<_User>' },
  PYTopicCircle: { imageUrl: 'String', intro: 'String', name: 'String' },
  PYTopicItem: { avatar: 'String', browseNum: 'Number', commentNum: 'Number', countNum: 'Number',
    feedNum: 'Number', followNum: 'Number', isRecommend: 'Boolean', name: 'String',
    topicNum: 'Number', user: 'Pointer<_User>' },
  PYUserNum: { askNum: 'Number', countNum: 'Number', feedNum: 'Number', followerNum: 'Number',
    isRecommend: 'Boolean', user: 'Pointer<_User>' },
  _User: { age: 'String', avatar: 'String', deviceType: 'String',
    installation: 'Pointer<_Installation>', locality: 'String', mobile: 'String',
    nickname: 'String', point: 'Number', sex: 'String', unionId: 'String', userType: 'String' },
};

async function declareSchema() {
  for (const className of Object.keys(definitions)) {
    const schema = new Parse.Schema(className);
    const known = await schema.get().then(s => s.fields, () => null);
    const missing = Object.keys(definitions[className]).filter(name => !known || !known[name]);
    if (missing.length === 0) continue;
    missing.forEach(name => {
      const [, type, targetClass] = definitions[className][name].match(/^(\w+)(?:<(\w+)>)?$/);
      if (type === 'Pointer') schema.addPointer(name, targetClass);
      else if (type === 'Relation') schema.addRelation(name, targetClass);
      else schema.addField(name, type);
    });
    await (known ? schema.update() : schema.save());
  }
}

module.exports = () => declareSchema().then(
  () => console.log('local Parse backend: schema checked'),
  err => console.error('local Parse backend: schema failed:', err.message));
