// Local stand-in for the app's HTTP API (stubs/server), mounted at /api next to Parse.
//
// The app's ApiClient joins its paths to http://<host:port>/api/ when the server switch is
// "local" (utils/ApiClient.java); this router answers them in the shapes the app's model classes
// read with Gson ({code, results}, code 200 = OK, otherwise {code, message}):
//
//   GET  body/list                   BodyResult: the body parts of the body map with their finer parts
//   GET  body/<id>                   PartSymptomAndIllResult: {common: symptoms of the part}
//   GET  symptom | ill               HotSymptomResult: the hot symptoms / illnesses
//   GET  diagnose?symptoms=<id>-<id> DignoseChoseResult: the illnesses that have every given symptom
//   POST search/diagnose (form)      NewSearchResult: symptoms or illnesses (search_type) named like value
//   GET  ill/<id>                    IllResult: an illness page
//   GET  express/<company>/<number>  ExpressResult: the tracking steps of a parcel, oldest first
//   POST payment (JSON)              a Ping++ charge for an unpaid order (see payment.js)
//
// The answers are computed from the small data set in ./data (body.json, symptoms.json,
// ills.json, express.json), read once at start.

'use strict';

const fs = require('fs');
const path = require('path');
const express = require('express');
const payment = require('./payment');

const DATA_DIR = path.join(__dirname, 'data');

function readData(name) {
  return JSON.parse(fs.readFileSync(path.join(DATA_DIR, name), 'utf8'));
}

const bodies = readData('body.json');
const symptoms = readData('symptoms.json');
const ills = readData('ills.json');
const tracks = readData('express.json');

const symptomById = new Map(symptoms.map(s => [s.id, s]));
const illById = new Map(ills.map(i => [i.id, i]));

// Every body part by id, top-level and finer ones, with the ids it covers: a top-level part
// covers its finer parts too.
const partById = new Map();
for (const body of bodies) {
  partById.set(body.id, { name: body.name, covers: [body.id, ...body.next_body.map(n => n.id)] });
  for (const next of body.next_body) {
    partById.set(next.id, { name: next.name, covers: [next.id] });
  }
}

function idName(x) {
  return { id: x.id, name: x.name };
}

function fail(res, status, message) {
  res.status(status).json({ code: status, message });
}

/** Items flagged hot, hottest (lowest rank) first. */
function hotList(items) {
  return items.filter(x => x.hot).sort((a, b) => a.hot - b.hot).map(idName);
}

/**
 * The diagnosis for the chosen symptom ids: the illnesses that have all of them, each with its
 * likelihood (its weight times the share of its symptoms already seen, as percent of all
 * candidates), and the other symptoms of those illnesses to ask about next, the ones that split
 * the candidates best first.
 */
function diagnose(ids) {
  const chosen = new Set(ids);
  const candidates = ills.filter(ill => ids.every(id => ill.symptoms.includes(id)));
  const scored = candidates.map(ill => ({ ill, score: ill.weight * (ids.length / ill.symptoms.length) }));
  const total = scored.reduce((sum, s) => sum + s.score, 0);
  scored.sort((a, b) => b.score - a.score || a.ill.id - b.ill.id);
  const proIlls = scored.map(({ ill, score }) => ({
    ill_id: ill.id,
    name: ill.name,
    percent: Math.round((1000 * score) / total) / 10,
    symptom: ill.symptoms.map(id => ({ name: symptomById.get(id).name })),
  }));

  const counts = new Map();
  for (const ill of candidates) {
    for (const id of ill.symptoms) {
      if (!chosen.has(id)) counts.set(id, (counts.get(id) || 0) + 1);
    }
  }
  // A symptom shared by about half the candidates tells most; ties go to the commoner one.
  const half = candidates.length / 2;
  // With one illness left there is nothing more to ask.
  const relSymptoms = candidates.length <= 1 ? [] : [...counts.entries()]
    .sort((a, b) => Math.abs(a[1] - half) - Math.abs(b[1] - half) || b[1] - a[1] || a[0] - b[0])
    .slice(0, 12)
    .map(([id]) => idName(symptomById.get(id)));

  return {
    names: ids.map(id => symptomById.get(id).name),
    is_end: relSymptoms.length === 0,
    rel_symptoms: relSymptoms,
    pro_ills: proIlls,
  };
}

/** Symptoms or illnesses whose name or alias holds value: exact names first, then prefixes. */
function search(items, value) {
  const v = value.trim().toLowerCase();
  const rank = item => {
    const names = [item.name, ...(item.alias || [])].map(n => n.toLowerCase());
    if (names.includes(v)) return 0;
    if (names.some(n => n.startsWith(v))) return 1;
    if (names.some(n => n.includes(v))) return 2;
    return -1;
  };
  return items
    .map(item => ({ item, r: rank(item) }))
    .filter(x => x.r >= 0)
    .sort((a, b) => a.r - b.r || a.item.id - b.item.id)
    .slice(0, 20)
    .map(x => idName(x.item));
}

/** An express track in the shape of a tracking service answer (State 0 none, 1 taken, 2 on the way, 3 signed). */
function track(companyCode, number) {
  const code = String(companyCode || '').toUpperCase();
  const found = tracks.find(t => t.ShipperCode === code && t.LogisticCode === number);
  const answer = { EBusinessID: 'local', ShipperCode: code, LogisticCode: number };
  if (!found || found.Traces.length === 0) {
    return { ...answer, Success: false, State: '0', Reason: '暂无轨迹信息', Traces: [] };
  }
  const last = found.Traces[found.Traces.length - 1].Action;
  const state = last === '3' ? '3' : last === '1' ? '1' : '2';
  return {
    ...answer,
    Success: true,
    State: state,
    Traces: found.Traces.map(t => ({ AcceptTime: t.AcceptTime, AcceptStation: t.AcceptStation })),
  };
}

const router = express.Router();

router.get('/body/list', (req, res) => {
  res.json({ code: 200, results: bodies });
});

router.get('/body/:id', (req, res) => {
  const part = partById.get(Number(req.params.id));
  if (!part) return fail(res, 404, '部位不存在');
  const common = symptoms.filter(s => s.parts.some(p => part.covers.includes(p))).map(idName);
  res.json({ code: 200, results: { common } });
});

router.get('/symptom', (req, res) => {
  res.json({ code: 200, results: hotList(symptoms) });
});

router.get('/ill', (req, res) => {
  res.json({ code: 200, results: hotList(ills) });
});

router.get('/ill/:id', (req, res) => {
  const ill = illById.get(Number(req.params.id));
  if (!ill) return fail(res, 404, '疾病不存在');
  const { id, alias, symptoms: ids, weight, hot, neopathy_direct: complications, ...page } = ill;
  res.json({
    code: 200,
    results: {
      ...page,
      symptom_direct: ids.map(sid => ({ name: symptomById.get(sid).name })),
      neopathy_direct: complications.map(name => ({ name })),
    },
  });
});

router.get('/diagnose', (req, res) => {
  const raw = String(req.query.symptoms || '');
  // The app sends its "id" extra (-1 when it has none) or the chosen ids joined with "-".
  const parts = raw.split('-');
  if (!parts.every(s => /^\d+$/.test(s))) {
    return fail(res, 400, '请选择症状');
  }
  const ids = [...new Set(parts.map(Number))];
  if (!ids.every(id => symptomById.has(id))) return fail(res, 404, '症状不存在');
  res.json({ code: 200, results: diagnose(ids) });
});

router.post('/search/diagnose', express.urlencoded({ extended: false }), (req, res) => {
  const type = req.body && req.body.search_type;
  const value = (req.body && req.body.value) || '';
  if (type !== 'symptom' && type !== 'ill') return fail(res, 400, 'search_type 应为 symptom 或 ill');
  if (!value.trim()) return fail(res, 400, '请输入搜索内容');
  res.json({ code: 200, results: search(type === 'ill' ? ills : symptoms, value) });
});

router.get('/express/:company/:number', (req, res) => {
  res.json(track(req.params.company, req.params.number));
});

router.post('/payment', express.json(), payment.handle);

router.use((req, res) => fail(res, 404, `no API route ${req.method} ${req.path}`));

module.exports = router;
