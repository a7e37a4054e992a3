// Stand-in for the app's own earn backend (not in this repo), which TaskActivity posts to.
// Node with no packages: node stubs/earn-server.js [port]   (127.0.0.1, port 3000 by default)
// POST /api/user/earn {userId, taskType, points} adds points to that user's total, kept in memory,
// and answers 200 {userId, balance}; a body that is not such JSON gets 400; another path gets 404.
const http = require('http');

const balances = new Map();
const port = Number(process.argv[2] || 3000);

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

http.createServer((req, res) => {
  if (req.method !== 'POST' || req.url !== '/api/user/earn') return send(res, 404, { error: 'Not found' });
  let text = '';
  req.on('data', (chunk) => { text += chunk; });
  req.on('end', () => {
    let body;
    try { body = JSON.parse(text); } catch (e) { body = null; }
    if (!body || !body.userId || !body.taskType || typeof body.points !== 'number' || !(body.points > 0)) {
      return send(res, 400, { error: 'Expected JSON {userId, taskType, points}' });
    }
    const balance = (balances.get(body.userId) || 0) + body.points;
    balances.set(body.userId, balance);
    send(res, 200, { userId: body.userId, balance });
  });
}).listen(port, '127.0.0.1', () => console.log(`earn server on http://127.0.0.1:${port}/api/user/earn`));
