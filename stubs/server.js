// Stand-in for the app's server, which can't be had: serves what ApiService and VersionService
// call, in memory. Usage: node stubs/server.js PORT VERSION
const [port, version] = process.argv.slice(2);
const vehicles = {}; // brn -> [{vrn, mdn, status}]

require('http').createServer((req, res) => {
  let body = '';
  req.on('data', data => body += data);
  req.on('end', () => {
    const send = (code, text) => res.writeHead(code).end(text);
    const url = new URL(req.url, 'http://localhost');
    const [brn, part, vrn, mdnPart, mdn] = url.pathname.split('/').slice(1).map(decodeURIComponent);
    const call = req.method + ' ' + (part == 'vehicles' ? mdnPart || vrn : url.pathname);
    const list = vehicles[brn] || [];
    if (call == 'GET /version.txt') {
      send(200, version);
    } else if (call == 'POST save') {
      const vehicle = JSON.parse(body);
      if (!vehicle.vrn) return send(400, 'vrn is required');
      vehicles[brn] = list.filter(v => v.vrn != vehicle.vrn).concat(vehicle);
      send(200, `${vehicle.vrn} registered to ${vehicle.mdn}`);
    } else if (call == 'GET list') {
      const text = url.searchParams.get('searchText') || '';
      send(200, JSON.stringify({res: list.filter(v => v.vrn.includes(text)).map(({vrn, status}) => ({vrn, status}))}));
    } else if (call == 'DELETE mdn') {
      const i = list.findIndex(v => v.vrn == vrn && v.mdn == mdn);
      if (i < 0) return send(404, 'not registered');
      list.splice(i, 1);
      send(200, `${vrn} is removed`);
    } else if (call == 'POST /gps/send') {
      const status = {...JSON.parse(body), occurredAt: new Date().toISOString()};
      Object.values(vehicles).flat().filter(v => v.mdn == req.headers.mdn).forEach(v => v.status = status);
      send(200, 'ok');
    } else {
      send(404, 'not found');
    }
  });
}).listen(port, 'localhost', () => console.log(`listening on ${port}`));
