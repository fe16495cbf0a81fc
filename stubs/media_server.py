#!/usr/bin/env python3
"""Stand-in for the app's content servers: www.mediaserver.example (movies, celebrities,
music videos, members, pictures), www.mediasite.example (news) and graph.facebook.com
(member pictures).

It runs as the emulator's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so
requests carry the full URL. Answers come from catalog.json beside this file: `s` picks the
list, `g` filters by region (id or name), `st`/`n` page, `t`/`v`/`mv` record a view (counted
in memory), /pix/...-WxH.jpg and the members' picture URLs return a PNG drawn here (a movie
whose catalog entry has "pix": "" has no poster). Anything else gets 404. Every value is a string.

    python3 stubs/media_server.py [--port 8765]
"""
import argparse
import json
import os
import re
import struct
import sys
import threading
import zlib
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

MS, SITE, FB = 'www.mediaserver.example', 'www.mediasite.example', 'graph.facebook.com'
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'catalog.json')) as f:
    CAT = json.load(f)
REGION = {r['id']: r['name'] for r in CAT['regions']}
CELEB = {c['aid']: c for c in CAT['celebrities']}
MEMBER = {m['fb_uid']: m for m in CAT['members']}
VIEWS = {(kind, x['id' if 'id' in x else 'tid']): x['views']
         for kind in ('movies', 'fulllength', 'bollywood', 'comedy', 'music') for x in CAT[kind]}
LOCK = threading.Lock()


def pix(kind, ident, size):
    return 'http://%s/pix/%s/%s-%s.jpg' % (MS, kind, ident, size)


def link(kind, ident):
    return 'http://%s/watch/%s/%s.3gp' % (MS, kind, ident)


def rdate(release):
    """'2027-01-08 18:00' -> 'Friday 18:00, 8 January 2027': AppHelper.splitName gives the
    day ('Friday') and the date ('8 January 2027') of Coming Soon's header."""
    d = datetime.strptime(release, '%Y-%m-%d %H:%M')
    return '%s %s, %d %s %d' % (d.strftime('%A'), d.strftime('%H:%M'), d.day, d.strftime('%B'), d.year)


def movie(m):
    return {'link': link('trailers', m['tid']), 'rdate': rdate(m['release']), 'gname': m['genre'],
            'synopsis': m['synopsis'], 'title': m['title'],
            'pix': m.get('pix', pix('movies', m['tid'], '80x120')),
            'tid': m['tid'], 'actors': [{'name': CELEB[a]['name'], 'pix': pix('actors', a, '60x60')}
                                        for a in m['actors']]}


def celeb(c):
    slug = c['name'].lower().replace(' ', '').replace('-', '')
    d = datetime.strptime(c['dobirth'], '%Y-%m-%d')
    return {'country': c['country'], 'aid': c['aid'],
            'dobirth': '%d %s %d' % (d.day, d.strftime('%B'), d.year),
            'name': c['name'], 'facebook': 'http://facebook.example/' + slug,
            'website': 'http://%s/stars/%s' % (SITE, slug), 'youtube': 'http://youtube.example/' + slug,
            'twitter': 'http://twitter.example/' + slug, 'biography': c['biography'],
            'pix': pix('actors', c['aid'], '60x60'),
            'movies': [{'title': m['title'], 'pix': pix('movies', m['tid'], '80x120')}
                       for m in CAT['movies'] if c['aid'] in m['actors']]}


def poster(kind):
    return lambda p: {'link': link(kind, p['id']), 'title': p['title'], 'pix': pix(kind, p['id'], '80x60'),
                      'id': p['id']}


def video(v):
    return {'link': link('music', v['id']), 'artist': v['artist'], 'title': v['title'],
            'pix': pix('music', v['id'], '80x60'), 'id': v['id']}


def popular(kind):
    return lambda: sorted(CAT[kind], key=lambda x: -VIEWS[kind, x.get('id', x.get('tid'))])


# (host + path, s) -> (wrapping key, rows of the catalog, row -> JSON) for lists,
# or (query key holding the id, catalog list) for a recorded view.
ROUTES = {
    (MS + '/blackberryv2/movie.php', '9'): ('results', popular('movies'), movie),
    (MS + '/blackberryv2/movie.php', '2'): ('results', lambda: sorted(
        (m for m in CAT['movies'] if m['soon']), key=lambda m: m['release']), movie),
    (MS + '/blackberryv2/movie.php', '3'): ('results', lambda: CAT['regions'], lambda r: r),
    (MS + '/blackberryv2/movie.php', '4'): ('results', lambda: CAT['movies'], movie),
    (MS + '/blackberryv2/update.php', '1'): ('t', 'movies'),
    (MS + '/blackberryv2/fulllenght.php', '2'): ('results', lambda: CAT['fulllength'], poster('fulllength')),
    (MS + '/blackberryv2/bollywood.php', '2'): ('results', lambda: CAT['bollywood'], poster('bollywood')),
    (MS + '/blackberryv2/bollywood.php', '3'): ('v', 'bollywood'),
    (MS + '/blackberryv2/comedy.php', '1'): ('results', lambda: CAT['comedy'], poster('comedy')),
    (MS + '/blackberryv2/actors.php', '5'): ('results', lambda: sorted(
        CAT['celebrities'], key=lambda c: -c['meter']), celeb),
    (MS + '/blackberryv2/actors.php', '9'): ('results', lambda: [
        c for c in CAT['celebrities'] if c['gender'] == 'male'], celeb),
    (MS + '/blackberryv2/actors.php', '7'): ('results', lambda: [
        c for c in CAT['celebrities'] if c['gender'] == 'female'], celeb),
    (MS + '/blackberryv2/music.php', '4'): ('results', lambda: sorted(
        CAT['music'], key=lambda v: v['date'], reverse=True), video),
    (MS + '/blackberryv2/music.php', '5'): ('results', popular('music'), video),
    (MS + '/blackberryv2/music.php', '3'): ('mv', 'music'),
    (MS + '/blackberryv2/music.php', '7'): ('results', lambda: CAT['regions'],
                                            lambda r: {'name': r['name'], 'id': r['id']}),
    (MS + '/blackberryv2/music.php', '8'): ('results', lambda: CAT['music'], video),
    (MS + '/blackberryv1/members.php', '2'): ('results', lambda: CAT['members'],
                                              lambda m: {'fb_uid': m['fb_uid'], 'name': m['name'],
                                                         'gender': m['gender']}),
    (SITE + '/android/newsfeeds.php', None): ('entries', lambda: CAT['news'], lambda e: {
        'link': 'http://%s/news/%s.html' % (SITE, e['id']), 'imageurl': 'http://%s/pix/news/%s-60x60.jpg'
        % (SITE, e['id']), 'title': e['title']}),
}


def matches(row, g):
    keys = [k for r in row.get('regions', []) for k in (r, REGION[r])]
    return g.lower() in [k.lower() for k in keys]


def png(w, h, seed):
    """A w x h RGB PNG: a rectangle coloured by seed, a darker frame, a light diamond mark."""
    c = (seed & 0x7f) + 64, (seed >> 8 & 0x7f) + 64, (seed >> 16 & 0x7f) + 64
    dark, light = bytes(v // 2 for v in c), b'\xf0\xf0\xf0'
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            if x < 2 or y < 2 or x >= w - 2 or y >= h - 2:
                raw += dark
            elif abs(2 * x - w) * h + abs(2 * y - h) * w < w * h // 2:
                raw += light
            else:
                raw += bytes(c)

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(bytes(raw))) + chunk(b'IEND', b''))


def answer(host, path, q):
    """Returns (status, content type, body bytes, note for the log)."""
    m = re.fullmatch(r'/pix/\w+/\w+-(\d+)x(\d+)\.jpg', path)
    if host in (MS, SITE) and m:
        w, h = (min(int(v), 400) or 60 for v in m.groups())
        return 200, 'image/png', png(w, h, zlib.crc32(path.encode())), ''
    if host == FB:
        m = re.fullmatch(r'/(\d+)/(picture)?', path)
        if not m or m.group(1) not in MEMBER:
            return None
        if m.group(2):
            return 200, 'image/png', png(50, 50, int(m.group(1))), ''
        if q.get('fields') != 'picture':
            return None
        return 200, 'application/json', json.dumps(
            {'picture': 'http://%s/%s/picture?type=small' % (FB, m.group(1))}).encode(), ''
    route = ROUTES.get((host + path, q.get('s')))
    if route is None:
        return None
    if len(route) == 2:
        key, kind = route
        ids = {x.get('id', x.get('tid')) for x in CAT[kind]}
        if q.get(key) not in ids:
            return None
        with LOCK:
            VIEWS[kind, q[key]] += 1
            n = VIEWS[kind, q[key]]
        body = {'results': [{'id': q[key], 'views': str(n)}]}
        return 200, 'application/json', json.dumps(body).encode(), ' view %s %s -> %d' % (kind, q[key], n)
    wrap, rows, shape = route
    rows = [r for r in rows() if 'g' not in q or matches(r, q['g'])]
    st = int(q.get('st', 0))
    rows = rows[st:st + int(q['n'])] if 'n' in q else rows[st:]
    return 200, 'application/json', json.dumps({wrap: [shape(r) for r in rows]}).encode(), ''


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        url = urlsplit(self.path)
        host = url.hostname
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            res = answer(host, url.path, q)
        except ValueError:
            res = None
        status, ctype, body, note = res or (404, 'text/plain', b'not found\n', '')
        self.send_response_only(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)
        sys.stderr.write('"%s" %d%s\n' % (self.requestline, status, note))

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    ap = argparse.ArgumentParser(description='Media server stand-in (HTTP proxy for the emulator).')
    ap.add_argument('--port', type=int, default=8765)
    port = ap.parse_args().port
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    server.daemon_threads = True
    sys.stderr.write('media server stand-in on 127.0.0.1:%d\n' % port)
    server.serve_forever()
