#!/usr/bin/env bash
# Starts (or stops) the local stand-in for the app's hosted Parse backend: PostgreSQL and the
# Parse Server in stubs/server, answering at http://127.0.0.1:1337/parse (the same process serves
# the stand-ins for the app's other servers at /api and /qiniu: see stubs/server/index.js).
#
#   scripts/backend.sh          install what is missing, start PostgreSQL and the server, wait
#                               until /parse/health answers ok (exit 0), or fail (non-zero).
#                               If the server already answers, it just returns 0.
#   scripts/backend.sh fresh    stop the server, drop the database DB_NAME and start on it anew
#                               (CI's run: a new, empty database each time).
#   scripts/backend.sh stop     stop the node server (PostgreSQL is left running).
#   scripts/backend.sh status   exit 0 if the server answers, 1 if not.
#
# Idempotent: safe to run again at any time. Needs root (or sudo) only for what it installs or
# starts: apt-get install postgresql, and PostgreSQL run as the postgres user.
# The server's log is stubs/server/server.log, its pid stubs/server/server.pid (both git-ignored).
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
SERVER_DIR="$ROOT/stubs/server"
LOG="$SERVER_DIR/server.log"
PIDFILE="$SERVER_DIR/server.pid"

PORT="${PORT:-1337}"
HEALTH_URL="http://127.0.0.1:$PORT/parse/health"
WAIT_SECONDS="${BACKEND_WAIT_SECONDS:-90}"

DB_NAME="${DB_NAME:-dzpy}"
DB_USER="${DB_USER:-dzpy}"
DB_PASSWORD="${DB_PASSWORD:-dzpy}"
DB_PORT="${DB_PORT:-5432}"
DATABASE_URI_GIVEN="${DATABASE_URI:+yes}"
database_uri() {
  if [ -z "$DATABASE_URI_GIVEN" ]; then
    DATABASE_URI="postgres://$DB_USER:$DB_PASSWORD@127.0.0.1:$DB_PORT/$DB_NAME"
  fi
  export DATABASE_URI
}
database_uri
export PORT

log() { echo "backend: $*" >&2; }

# Runs a command as root: directly when root, else through sudo.
as_root() {
  if [ "$(id -u)" -eq 0 ]; then "$@"; else sudo "$@"; fi
}

# Runs a command as the postgres user (postgres refuses to run as root), from / so that psql is
# not left in a directory it can't read.
as_postgres() {
  (
    cd /
    if [ "$(id -un)" = postgres ]; then "$@"
    elif [ "$(id -u)" -eq 0 ]; then
      if command -v runuser >/dev/null 2>&1; then runuser -u postgres -- "$@"
      else su postgres -s /bin/sh -c "$(printf '%q ' "$@")"; fi
    else sudo -u postgres "$@"; fi
  )
}

healthy() {
  curl -s --max-time 3 "$HEALTH_URL" 2>/dev/null | grep -q '"status":"ok"'
}

server_pid() {
  local pid
  [ -f "$PIDFILE" ] || return 1
  pid="$(cat "$PIDFILE" 2>/dev/null || true)"
  [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null || return 1
  echo "$pid"
}

stop_server() {
  local pid i
  if pid="$(server_pid)"; then
    log "stopping the server (pid $pid)"
    kill "$pid" 2>/dev/null || true
    for i in $(seq 1 50); do
      kill -0 "$pid" 2>/dev/null || break
      sleep 0.2
    done
    if kill -0 "$pid" 2>/dev/null; then
      log "pid $pid did not stop on SIGTERM, killing it"
      kill -9 "$pid" 2>/dev/null || true
    fi
  else
    log "the server is not running (no live pid in $PIDFILE)"
  fi
  rm -f "$PIDFILE"
}

# --- PostgreSQL --------------------------------------------------------------------------------

ensure_postgres_installed() {
  if command -v pg_ctlcluster >/dev/null 2>&1 && ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    return
  fi
  log "installing PostgreSQL (apt-get)"
  as_root env DEBIAN_FRONTEND=noninteractive apt-get update
  as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
}

# PostGIS: the app's nearby queries (whereWithinKilometers) need PostgreSQL's geometry type.
ensure_postgis_installed() {
  local version
  version="$(ls /usr/lib/postgresql | sort -V | tail -n 1)"
  ls /usr/share/postgresql/"$version"/extension/postgis.control >/dev/null 2>&1 && return
  log "installing PostGIS (apt-get)"
  as_root env DEBIAN_FRONTEND=noninteractive apt-get update
  as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y "postgresql-$version-postgis-3"
}

# Prints "<version> <cluster>" of the cluster to use: the newest installed version's first
# cluster, created (as "main") when there is none.
pick_cluster() {
  local version cluster
  version="$(ls /usr/lib/postgresql | sort -V | tail -n 1)"
  cluster="$(pg_lsclusters -h 2>/dev/null | awk -v v="$version" '$1 == v { print $2; exit }')"
  if [ -z "$cluster" ]; then
    cluster=main
    log "creating PostgreSQL cluster $version/$cluster"
    as_root pg_createcluster "$version" "$cluster" -p "$DB_PORT" >/dev/null
  fi
  echo "$version $cluster"
}

start_postgres() {
  local version cluster status port i
  read -r version cluster < <(pick_cluster)
  status="$(pg_lsclusters -h | awk -v v="$version" -v c="$cluster" '$1 == v && $2 == c { print $4 }')"
  port="$(pg_lsclusters -h | awk -v v="$version" -v c="$cluster" '$1 == v && $2 == c { print $3 }')"
  if [ "$port" != "$DB_PORT" ]; then
    log "PostgreSQL $version/$cluster listens on port $port: using that port"
    DB_PORT="$port"
    database_uri
  fi
  if [ "$status" != online ]; then
    log "starting PostgreSQL $version/$cluster"
    # pg_ctlcluster as root starts the server as the cluster's owner (postgres).
    as_root pg_ctlcluster "$version" "$cluster" start
  fi
  for i in $(seq 1 30); do
    as_postgres psql -p "$DB_PORT" -qtAc 'SELECT 1' >/dev/null 2>&1 && return
    sleep 1
  done
  log "PostgreSQL $version/$cluster does not answer"
  exit 1
}

psql_pg() {
  as_postgres psql -p "$DB_PORT" -v ON_ERROR_STOP=1 -qtA "$@"
}

ensure_database() {
  # The names and the password go in as psql variables (:'x' a literal, :"x" a name); psql reads
  # variables only in SQL it reads from its input, not in a -c string.
  if [ "$(psql_pg -v user="$DB_USER" <<<"SELECT 1 FROM pg_roles WHERE rolname = :'user'")" != 1 ]; then
    log "creating role $DB_USER"
    psql_pg -v user="$DB_USER" -v password="$DB_PASSWORD" <<<"CREATE ROLE :\"user\" LOGIN PASSWORD :'password'"
  else
    # Keeps the password the one DATABASE_URI carries.
    psql_pg -v user="$DB_USER" -v password="$DB_PASSWORD" <<<"ALTER ROLE :\"user\" LOGIN PASSWORD :'password'"
  fi
  if [ "$(psql_pg -v name="$DB_NAME" <<<"SELECT 1 FROM pg_database WHERE datname = :'name'")" != 1 ]; then
    log "creating database $DB_NAME"
    psql_pg -v name="$DB_NAME" -v user="$DB_USER" <<<"CREATE DATABASE :\"name\" OWNER :\"user\""
  fi
  psql_pg -d "$DB_NAME" -c "CREATE EXTENSION IF NOT EXISTS postgis" >/dev/null
}

# Drops the database DB_NAME (the server must be stopped), so that the next start makes it new.
drop_database() {
  log "dropping database $DB_NAME"
  psql_pg -v name="$DB_NAME" <<<"DROP DATABASE IF EXISTS :\"name\" WITH (FORCE)"
}

# --- node server -------------------------------------------------------------------------------

ensure_node_modules() {
  command -v node >/dev/null 2>&1 || { log "node is not installed"; exit 1; }
  command -v npm >/dev/null 2>&1 || { log "npm is not installed"; exit 1; }
  if [ ! -d "$SERVER_DIR/node_modules/parse-server" ] || [ ! -d "$SERVER_DIR/node_modules/@parse/fs-files-adapter" ] \
     || [ ! -d "$SERVER_DIR/node_modules/express" ] || [ ! -d "$SERVER_DIR/node_modules/busboy" ]; then
    log "installing the server's npm packages"
    if [ -f "$SERVER_DIR/package-lock.json" ]; then
      (cd "$SERVER_DIR" && npm ci --no-audit --no-fund)
    else
      (cd "$SERVER_DIR" && npm install --no-audit --no-fund)
    fi
  fi
}

start_server() {
  local pid i
  if pid="$(server_pid)"; then
    log "a server process (pid $pid) runs but does not answer; restarting it"
    stop_server
  fi
  if curl -s --max-time 3 -o /dev/null "http://127.0.0.1:$PORT/" 2>/dev/null; then
    log "port $PORT is taken by another process that is not this server"
    exit 1
  fi
  log "starting the server (log: $LOG)"
  cd "$SERVER_DIR"
  nohup node index.js >>"$LOG" 2>&1 </dev/null &
  pid=$!
  echo "$pid" >"$PIDFILE"
  for i in $(seq 1 "$WAIT_SECONDS"); do
    if healthy; then
      log "up: http://127.0.0.1:$PORT/parse (pid $pid)"
      return 0
    fi
    if ! kill -0 "$pid" 2>/dev/null; then
      log "the server exited; last lines of $LOG:"
      tail -n 30 "$LOG" >&2 || true
      rm -f "$PIDFILE"
      exit 1
    fi
    sleep 1
  done
  log "the server did not answer $HEALTH_URL within ${WAIT_SECONDS}s; last lines of $LOG:"
  tail -n 30 "$LOG" >&2 || true
  stop_server
  exit 1
}

start() {
  if healthy; then
    log "already up: http://127.0.0.1:$PORT/parse"
    return 0
  fi
  ensure_postgres_installed
  ensure_postgis_installed
  start_postgres
  ensure_database
  ensure_node_modules
  start_server
}

case "${1:-start}" in
  start) start ;;
  stop) stop_server ;;
  restart) stop_server; start ;;
  fresh) stop_server; ensure_postgres_installed; start_postgres; drop_database; start ;;
  status) if healthy; then echo up; else echo down; exit 1; fi ;;
  *) echo "usage: $0 [start|fresh|stop|restart|status]" >&2; exit 2 ;;
esac
